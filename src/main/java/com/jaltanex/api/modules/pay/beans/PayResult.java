package com.jaltanex.api.modules.pay.beans;

/**
 * 支付结束的通知；API不区分支付成功与失败，所以它不带任何内容
 */
public class PayResult {
}
