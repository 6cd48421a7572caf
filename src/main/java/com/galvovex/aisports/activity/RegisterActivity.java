/*
 * Collects a new account's user name, password, nickname and email, checks each field when it
 * loses focus, and posts the registration to the server through the shared Volley queue. Each
 * check method works through its rules in order and stops at the first one the text fails. There
 * it shows a toast, turns the field red and clears one of four boolean flags. Passing every rule
 * sets the flag and the normal background. The register button sends the request only when all
 * four flags are true, and a zero retCode in the reply opens LoginActivity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import com.galvovex.aisports.utils.Utils;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.InputMethodRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity
{
	private InputMethodRelativeLayout inputLayout;
	private EditText editText_Account, editText_Password, editText_AllName,
			editText_Email;
	private TextView tvExplain, tvHasAccuont;
	private Button bt_register;
	private String account, passwd, allName, email;
	/**
	 * Filled in by the check methods and read by the register button. The account and password
	 * flags drop to false as soon as their field gains focus, so text being edited there must pass
	 * its check again before it can be sent.
	 */
	private boolean isAccountRight = false, isPasswordRight = false,
			isEmailRight = false, isNickNameRight = false;
	private ImageView ivClose;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Registers this activity with the application object, as the other screens in this
		// package also do in onCreate.
		MyApplication.getInstance().addActivity(RegisterActivity.this);
		setView();
		setListener();
	}

	private void setView()
	{
		inputLayout = (InputMethodRelativeLayout) findViewById(R.id.rl_input);
		editText_Account = (EditText) findViewById(R.id.editText_Account);
		editText_Password = (EditText) findViewById(R.id.editText_Password);
		editText_AllName = (EditText) findViewById(R.id.editText_AllName);
		editText_Email = (EditText) findViewById(R.id.editText_Email);
		ivClose = (ImageView) findViewById(R.id.iv_r_close);
		tvExplain = (TextView) findViewById(R.id.tv_explain);
		bt_register = (Button) findViewById(R.id.bt_register);
		tvHasAccuont = (TextView) findViewById(R.id.tv_hasAccuont);
	}

	private void setListener()
	{
		// 账号输入
		editText_Account.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// 此处为失去焦点时的处理内容
				if (!editText_Account.hasFocus())
				{
					// Leaving the field validates the trimmed text, and checkAccount sets
					// isAccountRight and the background colour.
					String account = editText_Account.getText().toString()
							.trim();
					checkAccount(account);
				}
				else
				{
					// Gaining focus clears the flag and the red background, so the value has to
					// pass checkAccount again after any edit.
					isAccountRight = false;
					editText_Account.setBackgroundResource(R.drawable.login_et_02);
				}
			}
		});

		// 密码输入
		editText_Password
				.setOnFocusChangeListener(new OnFocusChangeListener()
				{
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						// 此处为失去焦点时的处理内容
						if (!editText_Password.hasFocus())
						{
							String passwd = editText_Password.getText()
									.toString().trim();
							checkPassword(passwd);
						}
						else
						{
							// Same pattern as the account field: focus clears isPasswordRight
							// until checkPassword runs again.
							isPasswordRight = false;
							editText_Password.setBackgroundResource(R.drawable.login_et_02);
						}
					}
				});

		// 昵称输入
		editText_AllName
				.setOnFocusChangeListener(new OnFocusChangeListener()
				{
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						// 此处为失去焦点时的处理内容
						if (!editText_AllName.hasFocus())
						{
							String allname = editText_AllName.getText()
									.toString().trim();
							checkAllName(allname);
						}
						else
						{
							// Unlike the account and password fields, gaining focus here only
							// resets the background; isNickNameRight keeps the result of the last
							// check, and the email listener below does the same with isEmailRight.
							editText_AllName.setBackgroundResource(R.drawable.login_et_02);
						}
					}
				});

		// 邮箱输入
		editText_Email.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
				// 此处为失去焦点时的处理内容
				if (!editText_Email.hasFocus())
				{
					String email = editText_Email.getText().toString().trim();
					checkEmailword(email);
				}
				else
				{
					editText_Email.setBackgroundResource(R.drawable.login_et_02);
				}
			}
		});

		inputLayout
				.setOnSizeChangedListenner(new InputMethodRelativeLayout.OnSizeChangedListenner()
				{
					@Override
					public void onSizeChange(boolean paramBoolean, int w, int h)
					{
						// A true flag from the layout's size callback hides the close icon and
						// pulls the content up by 10 pixels; false restores both.
						if (paramBoolean)
						{
							inputLayout.setPadding(0, -10, 0, 0);
							ivClose.setVisibility(View.GONE);
						}
						else
						{
							inputLayout.setPadding(0, 0, 0, 0);
							ivClose.setVisibility(View.VISIBLE);
						}
					}
				});

		tvHasAccuont.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Opens login on top of this screen without finishing it, so Back returns to the
				// form.
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});

		ivClose.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		tvExplain.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Opens the bottom-anchored terms window defined by RegisterDialogActivity.
				Intent intent = new Intent(RegisterActivity.this,
						RegisterDialogActivity.class);
				startActivity(intent);
			}
		});

		bt_register.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The fields are read again here, so requestHttp gets the current text even though
				// the flags came from checks run earlier.
				account = editText_Account.getText().toString().trim();
				passwd = editText_Password.getText().toString().trim();
				allName = editText_AllName.getText().toString().trim();
				email = editText_Email.getText().toString().trim();

				// Only the first false flag is rechecked, in the order account, password,
				// nickname, email. For example, with a valid account and an empty password, one
				// press runs checkPassword alone and shows one toast. A later press is needed to
				// reach the nickname or email checks.
				if (isAccountRight && isPasswordRight && isEmailRight
						&& isNickNameRight)
				{
					requestHttp(account, passwd, allName, email);
				}
				else if (!isAccountRight)
					checkAccount(account);

				else if (!isPasswordRight)
					checkPassword(passwd);

				else if (!isNickNameRight)
					checkAllName(allName);

				else if (!isEmailRight)
					checkEmailword(email);
			}
		});
	}

	/**
	 * 检查用户名
	 ***/
	private void checkAccount(String account)
	{
		// Rules are tried in a fixed order and the first failing one decides the toast, so text
		// that breaks several rules shows only the earliest message. Only the final branch sets
		// isAccountRight to true.
		if (account.equals(""))
		{
			Toast.makeText(getApplicationContext(), "用户名不能为空",
					Toast.LENGTH_SHORT).show();
			// This branch leaves isAccountRight unchanged.
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
		}
		else if (!Utils.isFirstAlph(account))
		{
			isAccountRight = false;
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "用户名请以字母开头",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isMinLength(account))
		{
			isAccountRight = false;
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "用户名至少输入6位",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isAccount(account))
		{
			isAccountRight = false;
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "用户名只能是数字、字母和下划线",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isMaxLength(account))
		{
			isAccountRight = false;
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "用户名最多只能输入16位",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isLimitAccount(account))
		{
			isAccountRight = false;
			editText_Account.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "用户名格式不正确",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			isAccountRight = true;
			editText_Account.setBackgroundResource(R.drawable.login_et_02);
		}
	}

	/******************* 检查密码 ************************/
	private void checkPassword(String passwd)
	{
		// Same first-failure ordering as checkAccount; every failing branch here clears
		// isPasswordRight before showing its message.
		if (passwd.equals(""))
		{
			isPasswordRight = false;
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
			editText_Password.setBackgroundResource(R.drawable.login_et_red);
		}
		else if (!Utils.isPassword(passwd))
		{
			isPasswordRight = false;
			editText_Password.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "密码只能是6-16位的数字或字母",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isMinLength(passwd))
		{
			isPasswordRight = false;
			editText_Password.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "密码请至少输入6位",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isMaxLength(passwd))
		{
			isPasswordRight = false;
			editText_Password.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "密码最多只能输入16位",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isRightPassword(passwd))
		{
			isPasswordRight = false;
			editText_Password.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "密码格式不正确",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			isPasswordRight = true;
			editText_Password.setBackgroundResource(R.drawable.login_et_02);
		}
	}

	/******************* 检查邮箱 ************************/
	private void checkEmailword(String email)
	{
		// Only emptiness and Utils.isEmail are tested; passing both sets isEmailRight and restores
		// the normal background.
		if (email.equals(""))
		{
			isEmailRight = false;
			Toast.makeText(getApplicationContext(), "邮箱不能为空",
					Toast.LENGTH_SHORT).show();
			editText_Email.setBackgroundResource(R.drawable.login_et_red);
		}
		else if (!Utils.isEmail(email))
		{
			isEmailRight = false;
			editText_Email.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "邮箱格式不正确",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			isEmailRight = true;
			editText_Email.setBackgroundResource(R.drawable.login_et_02);
		}
	}

	/******************* 检查昵称 ************************/
	private void checkAllName(String allName)
	{
		// There is no separate empty-text test here, unlike the other checks; the outcome rests
		// wholly on Utils.isNickName.
		if (!Utils.isNickName(allName))
		{
			isNickNameRight = false;
			editText_AllName.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "昵称只能输入汉字、英文和数字",
					Toast.LENGTH_SHORT).show();
		}
		else if (!Utils.isNickName(allName))
		{
			isNickNameRight = false;
			editText_AllName.setBackgroundResource(R.drawable.login_et_red);
			Toast.makeText(getApplicationContext(), "昵称最多只能输入16位",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			isNickNameRight = true;
			editText_AllName.setBackgroundResource(R.drawable.login_et_02);
		}
	}

	/********************** 注册请求 ****************************/
	private void requestHttp(String account, String passwd, String allName,
			String email)
	{
		// Builds the registration body from the four fields, the app-wide language and fixed
		// values: operType "A", userKind "N", clientType "A" and clientVersion 1.0.
		JSONObject registerJsonObject = new JSONObject();
		try
		{
			registerJsonObject.put("userID", account);
			registerJsonObject.put("password", passwd);
			registerJsonObject.put("language", MyApplication.LANGUAGE);
			registerJsonObject.put("operType", "A");
			registerJsonObject.put("userName", allName);
			registerJsonObject.put("userKind", "N");
			registerJsonObject.put("mailAddress", email);
			registerJsonObject.put("clientType", "A");
			registerJsonObject.put("clientVersion", 1.0);
		}
		catch (JSONException e)
		{
			// A put failure is only logged; the request below is still sent with whatever keys
			// were added before it.
			e.printStackTrace();
		}
		// Posts to the snsregister endpoint; Volley delivers both listeners on the main thread, so
		// the toasts and startActivity calls run there.
		JsonRequest<JSONObject> registerJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsregister/snsregister",
				registerJsonObject,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response)
					{
						try
						{
							Log.d("TAG",
									"retCode ---------------> "
											+ response.get("retCode")
													.toString());
							// retCode is turned into text and then parsed, so a numeric 0 and a
							// string "0" both count as success; any other number, such as 1, shows
							// the name-taken toast.
							if (Integer.parseInt(response.get("retCode")
									.toString()) == 0)
							{
								Toast.makeText(RegisterActivity.this, "注册成功",
										Toast.LENGTH_SHORT).show();
								Intent loginIntent = new Intent(
										RegisterActivity.this,
										LoginActivity.class);
								// Login is started without finishing this screen.
								startActivity(loginIntent);
							}
							else
							{
								Toast.makeText(RegisterActivity.this, "该用户名已经存在",
										Toast.LENGTH_SHORT).show();
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						catch (NumberFormatException e)
						{
							// A missing or non-numeric retCode ends up in these catches and shows
							// no toast at all.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						// Network and HTTP failures log the error and show the network toast; the
						// form stays as filled in.
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(RegisterActivity.this, "注册失败，请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});
		// Queued on the shared application queue, which sends it in the background and calls back
		// later.
		MyApplication.mRequestQueue.add(registerJsonRequest);

	}
}
