/*
 * Integer error codes for payment results: general failure and user cancellation.
 */
package com.talretia.game.mpsdk.c.busi.pay;

public class FunErrorCode {

    /** 支付失败 */
    public static final int FUN_ERROR_CODE_PAY_FAIL = 2001;

    /** 支付失败：支付取消 */
    public static final int FUN_ERROR_CODE_PAY_CANCEL = 2002;
}
