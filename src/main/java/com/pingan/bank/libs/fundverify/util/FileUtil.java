/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.bank.libs.fundverify.util;

public class FileUtil
{
}
