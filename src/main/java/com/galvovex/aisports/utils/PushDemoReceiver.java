/*
 * Handles broadcasts from the push SDK by branching on the integer "action" extra. For payload
 * messages it acknowledges receipt, then treats the payload text as a command: it either opens one
 * of four activities or adjusts a badge counter held in MessageFragment's static text views. Every
 * payload is then appended to payloadData. Client-ID and feedback-result broadcasts are only
 * logged, and each counter branch checks its static view for null before touching it.
 */
package com.galvovex.aisports.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galvovex.aisports.activity.AttentionMeActivity;
import com.galvovex.aisports.activity.CommentActivity;
import com.galvovex.aisports.activity.PraiseActivity;
import com.galvovex.aisports.activity.ShareActivity;
import com.galvovex.aisports.fragment.MessageFragment;
import com.igexin.sdk.PushManager;

/**
 * 
 *         消息接收 
 * 
 *         onReceive 方法不能为耗时操作，建议通过获取数据更新UI，或者toast方式
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/** 累积保存收到的透传数据，每条一行 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.i("info1","onReceive() action=" + "-----"+ bundle.getInt("action"));
		Log.i("info1","PushConsts"+"------"+String.valueOf(bundle.getInt("action")));
		// Action codes 10001, 10002 and 10006 are matched as raw numbers, and any other value
		// falls through to the empty default.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");

			// taskid and messageid identify this delivery and are sent back with code 90001 to
			// acknowledge it; the boolean result is only printed.
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// new String(payload) decodes with the platform default charset, and every command
				// check is an exact, case-sensitive equals, so extra whitespace or a different
				// case matches no branch.
				String data = new String(payload);
                Intent intent2 = null;
				Log.i("info1", "receiver payload : " + data);
					// The four open commands are distinct strings, so at most one of them sets
					// intent2.
					if (data.equals("OPENGOOD")){
						intent2= new Intent();
						intent2.setClass(context,PraiseActivity.class);
					}
					if (data.equals("OPENCOMMENT")){
						intent2= new Intent();
						intent2.setClass(context,CommentActivity.class);
					}
					if (data.equals("OPENSHARE")){
						intent2= new Intent();
						intent2.setClass(context,ShareActivity.class);
					}
					if(data.equals("OPENATTENTION")){
						intent2= new Intent();
						intent2.setClass(context,AttentionMeActivity.class);
					}
					if(intent2!=null){
						// A receiver's Context is not an Activity, so starting an activity from it
						// requires FLAG_ACTIVITY_NEW_TASK.
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    context.startActivity(intent2);
					}
						if (data.equals("NEWGOOD") && MessageFragment.good_num != null) {
							// The badge text must be a plain decimal integer held as a String,
							// otherwise the cast or Integer.valueOf throws; for example "3"
							// becomes 4 and the badge is shown.
							int intGood=Integer.valueOf((String) MessageFragment.good_num.getText())+1;
							MessageFragment.good_num.setVisibility(View.VISIBLE);
							MessageFragment.good_num.setText(String.valueOf(intGood));
							if (intGood==0){
								MessageFragment.good_num.setVisibility(View.INVISIBLE);
								MessageFragment.good_num.setText(String.valueOf(0));
							}
						}
					// The count is decremented only when it is at least 1, so it floors at zero:
					// "1" becomes 0, and the next check then hides the badge and rewrites "0".
					if (data.equals("CANCLEGOOD") && MessageFragment.good_num != null){
						int intGood=Integer.valueOf((String) MessageFragment.good_num.getText());
						Log.i("info1","num"+"----------"+intGood);
						if (intGood>=1) {
							intGood = intGood - 1;
							MessageFragment.good_num.setVisibility(View.VISIBLE);
							MessageFragment.good_num.setText(String.valueOf(intGood));
						}
						if (intGood==0){
							MessageFragment.good_num.setVisibility(View.INVISIBLE);
							MessageFragment.good_num.setText(String.valueOf(0));
						}
					}
						// NEWSHARE and NEWCOMMENT only increment and show their badges; no payload
						// here lowers them.
						if (data.equals("NEWSHARE") && MessageFragment.share_num != null) {
							int intShare=Integer.valueOf((String) MessageFragment.share_num.getText())+1;
							MessageFragment.share_num.setVisibility(View.VISIBLE);
							MessageFragment.share_num.setText(String.valueOf(intShare));
						}
						if (data.equals("NEWCOMMENT") && MessageFragment.comment_num != null) {
                            int intComment=Integer.valueOf((String) MessageFragment.comment_num.getText())+1;
							MessageFragment.comment_num.setVisibility(View.VISIBLE);
							MessageFragment.comment_num.setText(String.valueOf(intComment));
						}
						if (data.equals("NEWATTENTION") && MessageFragment.attention_num != null) {
                            int intattention=Integer.valueOf((String) MessageFragment.attention_num.getText())+1;
							MessageFragment.attention_num.setVisibility(View.VISIBLE);
							MessageFragment.attention_num.setText(String.valueOf(intattention));
							if (intattention==0){
								MessageFragment.attention_num.setVisibility(View.INVISIBLE);
								MessageFragment.attention_num.setText(String.valueOf(0));
							}
						}
					// Applies the same floor-at-zero decrement as CANCLEGOOD, to the attention
					// badge.
					if (data.equals("CANCLEATTENTION") && MessageFragment.attention_num != null){
						int intGood=Integer.valueOf((String) MessageFragment.attention_num.getText());
						if (intGood>=1) {
							intGood = intGood - 1;
							MessageFragment.attention_num.setVisibility(View.VISIBLE);
							MessageFragment.attention_num.setText(String.valueOf(intGood));
						}
						if (intGood==0){
							MessageFragment.attention_num.setVisibility(View.INVISIBLE);
							MessageFragment.attention_num.setText(String.valueOf(0));
						}
					}
					// Every payload is appended one per line, whether or not it matched a command;
					// nothing in this method clears the static buffer.
					payloadData.append(data);
					payloadData.append("\n");
				}
			break;

		// The client ID that identifies this device to the push service is logged and not kept.
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.i("info1", "Got CID:" + cid);
			break;

		// The fields of the feedback result are read only for debug logging.
		case 10006:
			// 第三方回执结果
			String appid = bundle.getString("appid");
			String taskid1 = bundle.getString("taskid");
			String actionid = bundle.getString("actionid");
			String result1 = bundle.getString("result");
			long timestamp = bundle.getLong("timestamp");

			Log.d("GetuiSdkDemo", "appid = " + appid);
			Log.d("GetuiSdkDemo", "taskid = " + taskid1);
			Log.d("GetuiSdkDemo", "actionid = " + actionid);
			Log.d("GetuiSdkDemo", "result = " + result1);
			Log.d("GetuiSdkDemo", "timestamp = " + timestamp);
			break;

		default:
			break;
		}
	}

}
