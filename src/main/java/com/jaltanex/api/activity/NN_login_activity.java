package com.jaltanex.api.activity;

import com.jaltanex.api.UiActivity;

/**
 * 登录注册界面。快速注册(API.regPassportAuto)只接受这个界面。
 */
public class NN_login_activity extends UiActivity {
}
