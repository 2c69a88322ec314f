package com.obveria.laobencookers.activity;

import com.obveria.laobencookers.base.BaseActivity;

/**
 * 充值中心
 *
 */
public class ChargeCenterActivity extends BaseActivity {
}
