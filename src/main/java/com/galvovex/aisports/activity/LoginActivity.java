/*
 * Signs a user in. The button checks that both fields are non-empty after trimming, then posts the
 * user ID, password, client type and language to the login endpoint. On retCode 0, the reply's
 * name, photo, follow counts and user kind go into MyApplication globals and into the "login"
 * shared preferences, then MainActivity starts and this screen closes. Any other code, or a
 * network error, only shows a toast.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	private static final String TAG = "LoginActivity";
	private ImageView ivClose;
	private TextView tvForget;
	private EditText accountText, passwdText;
	private Context context;
	private String account,passwd;
	private Button loginBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		MyApplication.getInstance().addActivity(this);
		context = getApplicationContext();
		setView();
		setListener();
	}

	private void setView() {
		ivClose = (ImageView) findViewById(R.id.mimg_left);
		tvForget = (TextView) findViewById(R.id.textView_forget);
		accountText = (EditText) findViewById(R.id.editText_Account);
		passwdText = (EditText) findViewById(R.id.editText_Password);
		loginBt = (Button) findViewById(R.id.bt_login);
	}

	private void setListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvForget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		loginBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed before the checks and kept in fields because the reply
				// listener later stores them.
				account = accountText.getText().toString().trim();
				passwd = passwdText.getText().toString().trim();
				// The account is checked first, so when both fields are empty only the account
				// message shows.
				if(account==null || "".equals(accountText.getText().toString().trim())){
					Toast.makeText(LoginActivity.this, getString(R.string.login_name_is_required), Toast.LENGTH_SHORT).show();
				}else if(passwd==null || "".equals(passwdText.getText().toString().trim())){
					Toast.makeText(LoginActivity.this, getString(R.string.password_is_required), Toast.LENGTH_SHORT).show();
				}else{
					submitLoginInforamtions();
				}
			}
		});
		
	}

	/** 提交登录信息到server **/
	private void submitLoginInforamtions() {
		// clientVersion is sent as the string "1.0".
		JSONObject loginJsonObject = new JSONObject();
		try {
			loginJsonObject.put("userID", account);
			loginJsonObject.put("password", passwd);
			loginJsonObject.put("clientType", "A");
			loginJsonObject.put("clientVersion", "1.0");
			loginJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snslogin/snslogin",
				loginJsonObject, new ResponseListener(),
				new ResponseErrorListener());
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	/** 登陆失败处理 **/
	private class ResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.e(TAG, error.getMessage(), error);
			Toast.makeText(LoginActivity.this, "登录失败...", Toast.LENGTH_LONG)
					.show();
		}
	}

	/** 用户登录后返回信息 **/
	private class ResponseListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			Log.i("TAG", "response -> " + response.toString());

			try {
				// retCode 0 means success; any other value is reported as a wrong user name or
				// password.
				int flag = response.getInt("retCode");
				if (flag == 0) {
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					
					// The success toast has already been shown; if any of these keys is missing,
					// getString or getInt throws JSONException, which is only logged and leaves
					// this screen open.
					String userName = response.getString("userName");
					String photoPath = response.getString("photoPath");
					int attentNum = response.getInt("attentNum");
					int fansNum = response.getInt("fansNum");
					MyApplication.USERNAME = userName;
					MyApplication.FANS = fansNum;
					MyApplication.FOLLOWED = attentNum;
					MyApplication.USERID = account;
					MyApplication.PASSWORD = passwd;
					MyApplication.PHOTOPATH =photoPath;
					// Maps the user kind to a comment type: "N" and any unknown kind become "O",
					// while "T" and "C" carry over, so kind "X" yields "O".
					if (response.getString("userKind").equals("N")) {
						MyApplication.COMMENTTYPE = "O";
					} else if (response.getString("userKind").equals("T")) {
						MyApplication.COMMENTTYPE = "T";
					}  else if (response.getString("userKind").equals("C")) {
						MyApplication.COMMENTTYPE = "C";
					} else {
						MyApplication.COMMENTTYPE = "O";
					}
					MyApplication.LOGIN_STATE =0;
					//更新userinfo
					SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("state", flag);
					editor.putInt("attentNum", attentNum);
					editor.putInt("fansNum", fansNum);
					editor.putString("userid", account);
					editor.putString("passwd", passwd);
					editor.putString("photoPath", photoPath);
					editor.putString("userName", userName);
					editor.putString("commentType",MyApplication.COMMENTTYPE);
					editor.commit();

					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					// Closing the login screen keeps it off the back stack once the user is signed
					// in.
					finish();
				} else {
					Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
