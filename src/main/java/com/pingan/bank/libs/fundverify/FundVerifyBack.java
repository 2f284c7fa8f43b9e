package com.pingan.bank.libs.fundverify;

/**
 * The caller's listener for PAFundVerify.start: the check starts, gets its answer, ends, or fails
 * with a message.
 */
public interface FundVerifyBack {

    void startCheck();

    void processCheck();

    void finishCheck();

    /**
     * The failure path, carrying a message instead of calling finishCheck.
     */
    void failedCheck(String message);
}
