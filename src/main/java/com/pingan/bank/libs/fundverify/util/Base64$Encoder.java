package com.pingan.bank.libs.fundverify.util;

 /**
  * Has no members.
  */
 class Base64$Encoder extends Base64$Coder {
 }
