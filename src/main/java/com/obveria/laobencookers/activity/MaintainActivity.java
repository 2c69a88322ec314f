/*
 * Repair request form: the user picks a machine, types a fault description and picks a service
 * address, then submits through AppAction.submitWeixiuOrder. The address comes from values cached
 * in ShopApplication.UserPF, or, when any of them is empty, from the server's default address,
 * which is then written back to that cache. Machine and address are picked in other activities
 * started for a result, and onActivityResult copies the machine id and reloads the address.
 * address_id and machine_id are shared by these paths and must both be non-empty before a
 * submission is sent.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 维修申请
 */
public class MaintainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout choose_machine_linlayout;
    private EditText input_describe_editext;
    private Context context;
    /**
     * Request code for the address list; onActivityResult reloads the address for this code or for
     * ADD_ADDRESS_REQUEST_CODE.
     */
    private static final  int request_code = 20;
    private static final int ADD_ADDRESS_REQUEST_CODE = 21;
    private LinearLayout maintain_address_linlayout;
    private TextView choose_name_txtview;
    private TextView address_text,name,phone;
    private TextView add;

    /**
     * Set true when a full address is displayed and false when the default-address request fails.
     */
    private boolean hasDefautlAddress = true;//默认地址成功标记

    /**
     * Both ids start empty, and onClick treats an empty string as not chosen yet.
     */
    private String address_id = "";//地址id
    private String machine_id = "";//设备id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain);
        context = this;
        // initView must run first, because initInfo and initLis use the views it looks up.
        initView();
        initInfo();
        initLis();
    }


    private void initView() {
        choose_machine_linlayout = (LinearLayout) findViewById(R.id.choose_machine_linlayout);
        input_describe_editext = (EditText) findViewById(R.id.input_describe_editext);
        choose_name_txtview = (TextView) findViewById(R.id.choose_name_txtview);
        maintain_address_linlayout = (LinearLayout) findViewById(R.id.maintain_address_linlayout);
        address_text = (TextView) findViewById(R.id.address_text);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        add = (TextView) findViewById(R.id.add);

    }

    private void initInfo() {
        bindExit();
        setHeadName("维修申请");
        // Registers this activity as the click listener for the header text; onClick handles
        // window_head_right_textview as the submit action.
        setHeadTextClick(R.string.address_r_text,this);
        address_id = ShopApplication.UserPF.readAddressId();
        String addresssel = ShopApplication.UserPF.readAddressSel();
        String addressname = ShopApplication.UserPF.readAddressName();
        String addressphone = ShopApplication.UserPF.readAddressPhone();
        // The cached address is used only if its text, name, phone and id are all non-empty;
        // otherwise the server's default address is fetched.
        if(addresssel!=null&&!addresssel.equals("")&&addressname!=null&&!addressname.equals("")&&addressphone!=null&&!addressphone.equals("")&&!address_id.equals("")){
            address_text.setText(addresssel);
            name.setText(addressname);
            phone.setText(addressphone);
            // add is shown only when a complete address is displayed; the failure paths hide it
            // with INVISIBLE, which keeps its layout space.
            add.setVisibility(View.VISIBLE);
        }else{
            AppAction.getInstance().getDefaultAddress(this, new HttpResponseHandler() {
                @Override
                public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                    System.out.println("解析出来的json："+baseJson.getObj());
                    address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
                    // The displayed address is address_1 followed directly by address, with no
                    // separator; for example, "A" and "B" give "AB".
                    String address = FastJsonUtils.getStr(baseJson.getObj(), "address_1")+FastJsonUtils.getStr(baseJson.getObj(), "address");
                    String name = FastJsonUtils.getStr(baseJson.getObj(), "consignee");
                    String phone = FastJsonUtils.getStr(baseJson.getObj(), "phone_tel");
                    // Saving all four values means the next visit takes the cached branch above
                    // without a request.
                    ShopApplication.UserPF.saveAddressId(address_id);
                    ShopApplication.UserPF.saveAddressSel(address);
                    ShopApplication.UserPF.saveAddressName(name);
                    ShopApplication.UserPF.saveAddressPhone(phone);
                    address_text.setText(address);
                    MaintainActivity.this.name.setText(name);
                    MaintainActivity.this.phone.setText(phone);
                    add.setVisibility(View.VISIBLE);
                    hasDefautlAddress = true;
                }

                // On failure the form shows a prompt to choose a location and hides add, while
                // address_id keeps the value read from UserPF.
                @Override
                public void onResponeseFail(Throwable reason, String e) {
                    super.onResponeseFail(reason, e);
                    hasDefautlAddress = false;
                    address_text.setText("选择维修地点");
                    add.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponesefinish() {
                    super.onResponesefinish();
                }
            });
        }

    }

    private void initLis() {
        maintain_address_linlayout.setOnClickListener(this);
        choose_machine_linlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_machine_linlayout:
                Intent intent = new Intent(this, ChooseMachineAcyivity.class);
                // The machine picker is started with request code 1, but onActivityResult
                // recognises its result by result code 1, not by request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.maintain_address_linlayout:
                Intent intentAddAddress = new Intent(this, AddressListActivity.class);
                startActivityForResult(intentAddAddress, request_code);
                break;
            case R.id.window_head_right_textview:
                String describe = input_describe_editext.getText().toString();

                // Checks run in this order and stop at the first one that fails: logged in (user
                // id not "0"), machine chosen, description non-empty, address chosen; only then is
                // the order sent.
                if (ShopApplication.UserPF.readUserId().equals("0")) {
                    ToastUtils.show(context, "请登录后提交");
                }else if(machine_id.equals("")){
                    ToastUtils.show(context, "请选择设备类型");
                }else if(describe!=null&&!describe.equals("")){
                    if(address_id.equals("")){
                        ToastUtils.show(context, "请选择维修地点");
                    }else {
                        AppAction.getInstance().submitWeixiuOrder(context, ShopApplication.UserPF.readUserId(), machine_id, describe,address_id, new HttpResponseHandler() {
                                    @Override
                                    public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                                        // Only codes "200" and "400" show a toast; any other code
                                        // closes the form without a message.
                                        if (baseJson.getCode().equals("200")) {
                                            ToastUtils.show(context, "提交成功");
                                        } else if (baseJson.getCode().equals("400")) {
                                            ToastUtils.show(context, "提交失败");
                                        }
                                        // The form closes after any successful response, whatever
                                        // its code.
                                        finish();
                                    }

                                    @Override
                                    public void onResponeseFail(BaseJsonEntity baseJson) {
                                        super.onResponeseFail(baseJson);
                                        ToastUtils.show(context, baseJson.getMessage());
                                    }
                                }
                        );
                    }
                }else{
                    ToastUtils.show(context, "请输入故障描述");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is taken to come from the address screens, and the address is reloaded from
        // UserPF, so it reflects whatever was cached there while the other screen was open.
        if (resultCode == RESULT_OK) {
            if (request_code == requestCode||ADD_ADDRESS_REQUEST_CODE == requestCode) {
                address_id = ShopApplication.UserPF.readAddressId();
                String addresssel = ShopApplication.UserPF.readAddressSel();
                String addressname = ShopApplication.UserPF.readAddressName();
                String addressphone = ShopApplication.UserPF.readAddressPhone();
                if(addresssel!=null&&!addresssel.equals("")&&addressname!=null&&!addressname.equals("")&&addressphone!=null&&!addressphone.equals("")&&!address_id.equals("")){
                    address_text.setText(addresssel);
                    name.setText(addressname);
                    phone.setText(addressphone);
                    add.setVisibility(View.VISIBLE);
                    hasDefautlAddress = true;
                }else{
                    // If the cache is still incomplete, the default address is fetched and cached
                    // the same way as in initInfo.
                    AppAction.getInstance().getDefaultAddress(this, new HttpResponseHandler() {
                        @Override
                        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                            address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
                            String address = FastJsonUtils.getStr(baseJson.getObj(), "address_1")+FastJsonUtils.getStr(baseJson.getObj(), "address");
                            String name = FastJsonUtils.getStr(baseJson.getObj(), "consignee");
                            String phone = FastJsonUtils.getStr(baseJson.getObj(), "phone_tel");
                            ShopApplication.UserPF.saveAddressId(address_id);
                            ShopApplication.UserPF.saveAddressSel(address);
                            ShopApplication.UserPF.saveAddressName(name);
                            ShopApplication.UserPF.saveAddressPhone(phone);
                            address_text.setText(address);
                            MaintainActivity.this.name.setText(name);
                            MaintainActivity.this.phone.setText(phone);
                            add.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponeseFail(Throwable reason, String e) {
                            super.onResponeseFail(reason, e);
                            hasDefautlAddress = false;
                            address_text.setText("选择维修地点");
                            add.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onResponesefinish() {
                            super.onResponesefinish();
                        }
                    });
                }
            }
        } else if(resultCode==1){
            machine_id = data.getStringExtra("machine_id");
            choose_name_txtview.setText(data.getStringExtra("machine_name"));
        }
    }
}
