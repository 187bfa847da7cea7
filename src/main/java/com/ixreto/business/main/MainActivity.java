/*
 * Hosts a three-tab home screen and a login header. The tab bar swaps one embedded child activity
 * at a time into the containerBody layout through the LocalActivityManager, each under a fixed id.
 * The header shows either a login entry, which starts LoginActivity, or a logged-in entry, which
 * opens UserInfo with the remembered name. onActivityResult switches between the two from the
 * returned result code, and onResume from DBUtil's stored login flag, which onCreate resets to
 * "nologin" and a logout result clears again. Back presses are caught so that two presses within
 * 800 ms send the user to the home screen.
 */
package com.ixreto.business.main;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.login.activity.UserInfo;
import com.ixreto.sdk.db.DBUtil;

public class MainActivity extends ActivityGroup {
	private LinearLayout container = null;
	LinearLayout linear_my,linear_mainpage,linear_management;
	/**
	 * Time in ms of the last back press that showed the toast. Starting at 0 makes the first press
	 * always toast, since the current time is far above 800.
	 */
	long firstTime = 0;
    /**
     * Used both as the request code for LoginActivity and as the result code onActivityResult
     * matches for a finished login.
     */
    public final static int RESULT_LOGIN = 111;  
    /**
     * Equal to UserInfo.RESULT_LOGOUT, the code UserInfo sets before finishing on logout.
     */
    public final static int RESULT_LOGOUT = 112;  

    private LinearLayout linear_login ;
    private LinearLayout linear_logined ;
    private TextView user_name ;
    private Context mContext;
    /**
     * Login name handed to UserInfo. It is filled by a login result or, in onResume, from
     * DBUtil.getUserName, and is null until one of those runs.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xzsp_main);
        
        mContext = getApplicationContext();
        // Resets the stored login flag on every start, so a fresh launch shows the login entry
        // until a login result or a later "logined" flag changes it.
        DBUtil.writeFileName(mContext, "nologin");
        
        container = (LinearLayout) this.findViewById(R.id.containerBody);
        // The first tab is shown before any click, under the same "Module1" id that its tab button
        // uses.
        container.addView(getLocalActivityManager().startActivity(
                "Module1",
                new Intent(this, MainPageActivity.class)
               .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView());
        linear_mainpage = (LinearLayout)findViewById(R.id.linear_mainpage);
        linear_my = (LinearLayout)findViewById(R.id.linear_my);
        linear_management = (LinearLayout)findViewById(R.id.linear_management);
        // Selected state marks the active tab; each tab handler sets one of the three to true and
        // the other two to false.
        linear_mainpage.setSelected(true);
        initActivity();
        
        linear_login= (LinearLayout)findViewById(R.id.linear_login);
        linear_logined= (LinearLayout)findViewById(R.id.linear_login2);
        user_name = (TextView) findViewById(R.id.user_name);
        
        linear_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent in = new Intent();
			        in.setClass(MainActivity.this, LoginActivity.class);
			        startActivityForResult(in, RESULT_LOGIN);
			}
		});
        linear_logined.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent =new Intent();
		           Bundle mBundle = new Bundle();
		           mBundle.putString("name", name);      
		           intent.putExtras(mBundle);//将包裹放进intent里面
				 intent.setClass(MainActivity.this, UserInfo.class);
				 // UserInfo reads this bundle's "name" key and uses it for its profile lookup.
				 startActivityForResult(intent,RESULT_LOGOUT);
			}
		});
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For RESULT_LOGIN the data intent must be non-null and carry the "name" extra, which later goes to
        // UserInfo.
        switch (resultCode) {
        case RESULT_LOGIN: {
            name = data.getStringExtra("name");
            linear_login.setVisibility(View.GONE);
            user_name.setText("我");
            linear_logined.setVisibility(View.VISIBLE);
            break;
        }
        case RESULT_LOGOUT: {
        	// Logout only resets the flag and the header; name keeps its old value until the next
        	// login overwrites it.
        	DBUtil.writeFileName(mContext, "nologin");
        	linear_login.setVisibility(View.VISIBLE);
        	linear_logined.setVisibility(View.GONE);
            break;
        }
 
        default:
            break;
        }
    }
    
    //个人信息
    public void userinfo_bt(View view){
    }
    private void initActivity() {
        ImageView btnModule1 = (ImageView) findViewById(R.id.img_mainpage);
        btnModule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	linear_mainpage.setSelected(true);
            	linear_my.setSelected(false);
            	linear_management.setSelected(false);
                // Removing the old view first keeps exactly one tab's decor view in the container.
                container.removeAllViews();
                container.addView(getLocalActivityManager().startActivity(
                        "Module1",
                        new Intent(MainActivity.this, MainPageActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                        .getDecorView());
            }
        });

        ImageView btnModule2 = (ImageView) findViewById(R.id.img_my);
        btnModule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	linear_mainpage.setSelected(false);
            	linear_my.setSelected(true);
            	linear_management.setSelected(false);
                container.removeAllViews();
                container.addView(getLocalActivityManager().startActivity(
                        "Module2",
                        new Intent(MainActivity.this, MainMy.class)
                                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                        .getDecorView());
            }
        });

        ImageView btnModule3 = (ImageView) findViewById(R.id.img_management);
        btnModule3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	linear_management.setSelected(true);
            	linear_mainpage.setSelected(false);
            	linear_my.setSelected(false);
                container.removeAllViews();
                container.addView(getLocalActivityManager().startActivity(
                        "Module3",
                        new Intent(MainActivity.this, ManagementGuideM.class)
                                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                        .getDecorView());
            }
        });
	}

	@Override  
    public boolean dispatchKeyEvent(KeyEvent event){
        boolean ret = true;
        // Only non-UP back events are handled here and reported as consumed; the UP event and all
        // other keys go to the default dispatch.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP )
        {
            long secondTime = System.currentTimeMillis();
            // For example, presses at 10000 ms and 10500 ms: the first shows the toast and stores
            // 10000, and the second comes 500 ms later, not over 800, so it launches the home
            // screen. A second press 900 ms later would toast again.
            if (secondTime - firstTime > 800) {
                Toast.makeText(this, "再按一次返回桌面.",
                        Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                // Starting the HOME category moves the app to the background instead of finishing
                // this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);  
                intent.addCategory(Intent.CATEGORY_HOME);  
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                startActivity(intent);
            }
        }
        else
        {
            ret = super.dispatchKeyEvent(event);
        }
 
        return ret;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, including after LoginActivity or
		// UserInfo close, so the header follows the stored flag.
		if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
			name = DBUtil.getUserName(mContext);
        	linear_login.setVisibility(View.GONE);
        	user_name.setText("我");
        	linear_logined.setVisibility(View.VISIBLE);
        }
	}
}
