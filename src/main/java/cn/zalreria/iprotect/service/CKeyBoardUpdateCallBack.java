package cn.zalreria.iprotect.service;

/**
 * Registered with a keyboard view for content updates; the keyboard's native side calls it.
 */
public interface CKeyBoardUpdateCallBack {
}
