/*
 * Base class for the business screens. Each screen registers with AppManager for its lifetime and
 * receives the outcome of its data requests as messages on a main-thread handler. A successful
 * reply goes to the subclass's dataHandle, unless it carries the not-logged-in marker; in that
 * case a dialog offers to sign in again or to finish every registered screen. A no-data reply
 * reaches dataHandle as null, and any other outcome is shown as a toast.
 */
package com.ixreto.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixreto.sdk.constant.Constant;
import com.ixreto.sdk.request.MessageType;

/**
 * 业务Activity父类：接收数据请求的结果并交给dataHandle处理
 */
abstract public class BaseBusinessActivity extends Activity {

	/** 数据请求的回调，REQ_SUCCESS/REQ_NODATA交给dataHandle，其余提示错误信息 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler is bound to the main looper, so dataHandle and the toasts run on the UI
			// thread whatever thread sent the message.
			switch (msg.what) {
			case MessageType.REQ_SUCCESS:
				// The constant's equals is called on the reply, so a null obj does not fail here
				// and simply goes on to dataHandle.
				if (Constant.USER_UN_LOGIN.equals(msg.obj)) {
					showUnLoginDialog();
				} else {
					dataHandle(msg.obj);
				}
				break;
			case MessageType.REQ_NODATA:
				dataHandle(null);
				break;
			default:
				// Error messages with no text are dropped without any feedback.
				if (msg.obj != null) {
					Toast.makeText(BaseBusinessActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The screen is removed before super.onDestroy, so a later finishAllActivity does not call
		// finish on a screen that is already destroyed.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 登录信息过期：重新登录或者退出系统
	 */
	private void showUnLoginDialog() {
		// When this screen is embedded in a parent activity, the dialog is attached to the parent
		// instead.
		new AlertDialog.Builder(getParent() != null ? getParent() : this)
				.setTitle(Constant.DIALOG_PROMPT)
				.setMessage(Constant.USER_UN_LOGIN_MSG)
				.setPositiveButton(Constant.RELOGIN, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the login screen by its class name and leaves the current screen
						// open beneath it.
						startActivity(new Intent().setClassName(BaseBusinessActivity.this,
								"com.ixreto.business.login.activity.LoginActivity"));
					}
				})
				.setNegativeButton(Constant.EXIT_SYS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishes every screen that went through onCreate here and is not yet
						// destroyed.
						AppManager.getAppManager().finishAllActivity();
					}
				}).show();
	}

	protected void initViews() {
	}

	protected abstract void setServicePath();

	protected abstract void bindListener();

	protected abstract void bindData();

	protected abstract void sendRequest();

	protected abstract void dataHandle(Object data);
}
