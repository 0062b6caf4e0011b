/*
 * Base activity that gives subclasses a toolbar setup method and a permission helper created in
 * onCreate. Permission results are forwarded to that helper, so subclasses must call
 * super.onCreate before the helper is used.
 */
package com.melmerix.tools.salarycalculator.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import lib.core.common.permission.PermissionHelper;

import com.smartxtools.calculator.R;

public class BaseActivity extends AppCompatActivity {
    protected PermissionHelper permissionHelper;

    /**
     * 设置Toolbar
     * @param txt Toolbar的标题
     */
    protected void initToolbar(String txt){
        ToolbarHelper helper = new ToolbarHelper();
        // The layout must contain toolBar, so this has to be called after setContentView.
        Toolbar toolbar = findViewById(R.id.toolBar);
        helper.setToolbar(toolbar);
        helper.setTitle(txt);
        // The back arrow is always hidden on toolbars set up here.
        helper.setShowBack(false);
        helper.attach(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to the helper; super is not called.
        permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
