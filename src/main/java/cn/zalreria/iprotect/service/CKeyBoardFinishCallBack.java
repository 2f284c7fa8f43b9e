package cn.zalreria.iprotect.service;

/**
 * Registered with a keyboard view for the end of input; the keyboard's native side calls it.
 */
public interface CKeyBoardFinishCallBack {
}
