/*
 * Lets the user take a photo or pick an image, crop it to a square, store it as a JPEG and upload
 * it as the profile avatar. A button press starts the camera or the picker, onActivityResult sends
 * the result to the system crop screen, and the cropped bitmap is shown and written to camerafile
 * by saveBitmap. The save button then uploads camerafile and, once the upload succeeds, posts a
 * profile update whose photoPath points at the uploaded name. The profile fields in that update
 * are read from MyApplication statics, which getUserInfo refills first when headerFlag is "0".
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.MultipartEntity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.MultipartRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.PersonEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAvatarActivity extends Activity implements View.OnClickListener{
	private Button mTakePhoto;
	private Button mSelectImage;
	private Button mSavePhoto;
	private Button mCancel;
	private ImageView mImageHeader;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult;
	 * startPhotoZoom passes the literal 2, which equals RESIZE_REQUEST_CODE.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESIZE_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Full-size camera capture target, set on each take-photo click and deleted once the cropped
     * bitmap has been written.
     */
    private File tempFile;
    /**
     * Cropped JPEG waiting for upload; the save button only acts while it is non-null and exists
     * on disk.
     */
    private File camerafile;
    /**
     * Chooses the startup path: "0" loads another user's info before enabling the buttons, "1"
     * only enables them, and any other value registers no click listeners at all.
     */
    private String headerFlag;
    private String searchUserID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_avatar);
		MyApplication.getInstance().addActivity(this);
		Intent intent =getIntent();
		headerFlag = intent.getStringExtra("headerFlag");
		mImageHeader = (ImageView)findViewById(R.id.ImageHeader);
		mTakePhoto = (Button)findViewById(R.id.takephoto);
		mSelectImage = (Button)findViewById(R.id.selectimage);
		mSavePhoto = (Button)findViewById(R.id.savephoto);
		mCancel = (Button)findViewById(R.id.cancel);
		MyApplication.setHeadImage(mImageHeader);
		// In the "0" branch, searchUserID must be read before getUserInfo runs, because that
		// request sends it in its body.
		if(headerFlag.equals("0"))
		{
			searchUserID = intent.getStringExtra("searchUserID");
		    getUserInfo();
	        mTakePhoto.setOnClickListener(this);
	     	mSelectImage.setOnClickListener(this);
	        mSavePhoto.setOnClickListener(this);
	        mCancel.setOnClickListener(this);
		} else if(headerFlag.equals("1"))
		{
			mTakePhoto.setOnClickListener(this);
	     	mSelectImage.setOnClickListener(this);
	        mSavePhoto.setOnClickListener(this);
	        mCancel.setOnClickListener(this);
		}
		
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled or failed child activity is only logged; none of the cases below run for it.
        if(resultCode != RESULT_OK) {
            Log.i(PersonalActivity.TAG, "结果：" + resultCode);
        } else {
        switch(requestCode) {
            case IMAGE_REQUEST_CODE:
                // The picker returns the chosen image's content URI in the result intent, which
                // goes straight to cropping.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The camera writes into the file given as EXTRA_OUTPUT, so success is judged by
                // tempFile existing on disk; the break inside skips the toast below, which shows
                // only when the file is null or missing.
                if(tempFile != null) {
                    if(tempFile.exists()) {
                        startPhotoZoom(Uri.fromFile(tempFile));
                        break;
                    }
                }

                Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                break;
            case RESIZE_REQUEST_CODE:
                // Crop results carry the bitmap in their extras, so a null intent leaves the
                // preview and camerafile unchanged.
                if(data != null) {
                    setImageToView(data);
                }
                break;
        }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the external storage state string equals MEDIA_MOUNTED; every other
     * state gives false.
     */
    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Asks the system crop activity for a 1:1 selection scaled to 300 by 300 pixels; "return-data"
     * set to true makes it return the bitmap in the "data" extra, which setImageToView reads.
     */
    public void startPhotoZoom(Uri uri) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        // The bitmap is only used when the "data" parcelable is present; otherwise nothing is
        // shown or saved.
        if(extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");
            mImageHeader.setImageBitmap(photo);
            // Writing the file here is what makes the save button usable, since onClick checks
            // camerafile before uploading.
            saveBitmap(photo);
        }
    }
  
    public void saveBitmap(Bitmap mBitmap) {
    	
        // Each save gets a new time-plus-random name in the external storage root, so earlier
        // cropped files are not overwritten.
        camerafile = new File(Environment.getExternalStorageDirectory(),Date2FileName("yyyyMMdd_HHmmss", ".jpg"));
            FileOutputStream fOut = null;
            try {
            	camerafile.createNewFile();
				fOut = new FileOutputStream(camerafile);
				// Quality 50 trades image detail for a smaller upload; the raw capture in tempFile
				// is no longer needed once the crop has been encoded.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
				if (tempFile!=null&&tempFile.exists()) {
					tempFile.delete();
				}
				fOut.flush();
				fOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				discardAvatarFile();
			} catch (IOException e) {
				e.printStackTrace();
				discardAvatarFile();
			} finally {
				// Closes the stream again on every path, including when an exception left it open
				// before the close in the try block.
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
       }

    /**
     * Deletes whatever was created, sets camerafile to null so the save button does nothing, and
     * shows a toast.
     */
    private void discardAvatarFile() {
        if (camerafile != null && camerafile.exists()) {
            camerafile.delete();
        }
        camerafile = null;
        Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The camera writes its full-size image through this file URI, which is why tempFile must be
     * assigned before this is called.
     */
    private Uri getImageUri() {
		return Uri.fromFile(tempFile);     
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephoto:
			// A new unique target file is made on each click, so a second capture does not reuse
			// the first one's path.
			tempFile = new File(Environment.getExternalStorageDirectory(),Date2FileName("yyyyMMdd_HHmmss", ".jpg"));
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,getImageUri());     
			startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE); 
			break;
		case R.id.selectimage:
			// GET_CONTENT with the OPENABLE category and an image MIME type lets any app that
			// provides openable images answer.
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
	        intent.addCategory("android.intent.category.OPENABLE");
	        intent.setType("image/*");
	        startActivityForResult(intent, IMAGE_REQUEST_CODE);
			break;
		case R.id.savephoto:
			if((camerafile!=null)&&(camerafile.exists()))
	    	{
	    		uploadFile(camerafile);
	    	}
			break;
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}
	 /**
	  * Runs two requests in sequence: the multipart file upload, and only after it succeeds the
	  * profile update that records the new photoPath. Both go through the shared MyApplication
	  * request queue, so the listeners run later, after this method has returned.
	  */
	 public void uploadFile(File file)
  		 {
           // The remote folder is per user; the photoPath built on success appends the local file
           // name to this same folder, so the two must stay in step.
           String fileremotePath = "SNSHead/" +MyApplication.USERID;
           String filetype = "jpg";
		    String url =WebServiceUrl.COMMON_URL + "file/uploadFile";
	     	MultipartRequest multipartRequest = new MultipartRequest(url,
	    			 new Response.Listener<String>() {
	    		@Override
	    		public void onResponse(String response) {
	    			 Log.i(PersonalActivity.TAG, "saveHeadView response:" + response);
	    			 // Rebuilds the uploaded file's name from the current camerafile, so the
	    			 // recorded path matches the file that was just sent unless another crop
	    			 // replaced camerafile in between.
	    			 File Intermediatefile = new File(camerafile.toString().trim());
	    			 final String photoPath = "SNSHead/" +MyApplication.USERID + "/" +Intermediatefile.getName();
	    	    	 JSONObject updateuserinfo = new JSONObject();
	    					try {
	    						// The update resends the whole profile with operType "U", taking
	    						// every field except photoPath from the MyApplication statics, so
	    						// those must already hold current values.
	    						updateuserinfo.put("userID", MyApplication.USERID);
	    						updateuserinfo.put("password", MyApplication.PASSWORD);
	    						updateuserinfo.put("language", MyApplication.LANGUAGE);
	    						updateuserinfo.put("operType", "U");
	    						updateuserinfo.put("sex", MyApplication.SEXID);
	    						updateuserinfo.put("mailAddress", MyApplication.MAILADDRESS);
	    						updateuserinfo.put("photoPath",photoPath);
	    						updateuserinfo.put("countryID", MyApplication.CountryID);
	    						updateuserinfo.put("areaID",  MyApplication.AreaID);
	    						updateuserinfo.put("detailAddress", MyApplication.DETAILADDRESS);
	    						updateuserinfo.put("birthday", MyApplication.BirthDay);
	    						updateuserinfo.put("companyName", MyApplication.COMPANYNAME);
	    						updateuserinfo.put("schoolName", MyApplication.SCHOOLNAME);
	    						updateuserinfo.put("birthCountryID", MyApplication.BirthCountryID);
	    						updateuserinfo.put("birthAreaID", MyApplication.BirthAreaID);
	    						updateuserinfo.put("hobby", MyApplication.HOBBY);
	    						updateuserinfo.put("markSign", MyApplication.SELFINFO);
	    						updateuserinfo.put("userName", EditPersonInformationActivity.isUserNameChange());
	    						updateuserinfo.put("userKind", "N");
	     						updateuserinfo.put("clientType", "A");
	    						updateuserinfo.put("clientVersion", 1.0);
	    					} catch (JSONException e) {
	    						e.printStackTrace();
	    					}
	    	        String url = WebServiceUrl.COMMON_URL + "snsregister/snsregister";
	    			JsonRequest<JSONObject> registerJsonRequest = new JsonObjectRequest(
	    					Method.POST, url, updateuserinfo,
	    					new Response.Listener<JSONObject>() {
	    						@Override
	    						public void onResponse(JSONObject response) {
	    							try {
	    								// The server's retCode is parsed as an integer, and only 0
	    								// counts as success; a missing or non-numeric value is
	    								// caught and logged with no toast.
	    								if(Integer.parseInt(response.get("retCode").toString())==0){
	    										Toast.makeText(getApplicationContext(),"保存成功", Toast.LENGTH_SHORT).show();
	    										// On success the new path is kept in memory, the
	    										// result code is set for the calling activity, and
	    										// the path is saved in the "login" preferences so it
	    										// is still there after a restart.
	    										MyApplication.PHOTOPATH = photoPath;
	    										MyApplication.QesultCode = 10;
	    										setResult(MyApplication.QesultCode);
	    										MyApplication.PersionFlag = 0;
	    										SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
	    										SharedPreferences.Editor editor = preferences.edit();
	    										editor.putString("photoPath", photoPath);
	    										editor.commit();
	    										// The local JPEG is deleted only after the server
	    										// confirms the update, so a failed update leaves it
	    										// available for another save attempt.
	    										if (camerafile.exists()) {
	    											camerafile.delete();
												}
	    								}else{
	    									Toast.makeText(getApplicationContext(),"保存失败", Toast.LENGTH_SHORT).show();
	    								}
	    							} catch (JSONException e1) {
	    								e1.printStackTrace();
	    							}catch (NumberFormatException e) {
	    								e.printStackTrace();
	    							}
	    						}
	    					}, new Response.ErrorListener() {
	    			          @Override
	    			          public void onErrorResponse(VolleyError volleyError) {
	    			            Log.e("TAG", volleyError.getMessage(), volleyError);
	    			            Toast.makeText(getApplicationContext(),"保存失败", Toast.LENGTH_SHORT).show();
	    			          }
	    			    });
	    			    MyApplication.mRequestQueue.add(registerJsonRequest);
	    			   }
	    			  },
			    			  new Response.ErrorListener() {
			    			        @Override
			    			        public void onErrorResponse(VolleyError volleyError) {
			    			        	Log.i(PersonalActivity.TAG, volleyError.getMessage(), volleyError);
			    			        	Toast.makeText(getApplicationContext(),"保存失败", Toast.LENGTH_SHORT).show();
			    			        }
			    			    });
			    		
		   // The file part is attached after the request object is built but before it is queued,
		   // because the queue may start sending as soon as the request is added.
		   MultipartEntity multi = multipartRequest.getMultiPartEntity();
		   multi.addFilePart(file,fileremotePath,filetype);
		 MyApplication.mRequestQueue.add(multipartRequest);
		 }	
	 // Builds a file name from the formatted current time plus a random 8-digit suffix
	 public String Date2FileName(String nameFormat,String fileType){
	     	Date date = new Date(System.currentTimeMillis()) ;
	    	SimpleDateFormat dateFormat = new SimpleDateFormat(nameFormat);
	    	 Random rand = new Random(); 
	    	// nextInt(89900000) yields 0 to 89899999, so n runs from 10000000 to 99899999.
	    	int n = 10000000 + rand.nextInt(89900000);
	    	String randint = String.valueOf(n);
	    	// For example, format "yyyyMMdd_HHmmss" with ".jpg" gives the formatted time, an
	    	// underscore, the number and ".jpg"; the suffix keeps names from colliding when two
	    	// files are made in the same second.
	    	String fileName = dateFormat.format(date)+"_"+randint+fileType ;
	    	return fileName;
}
	 /**
	  * Sends the current user ID, the searched user ID and the language, then passes the parsed
	  * reply to setUserInfoData; request errors are only logged.
	  */
	 private void getUserInfo() {
	        JSONObject userinfosearch = new JSONObject();
	        try {
	    	    userinfosearch.put("userID", MyApplication.USERID);
	            userinfosearch.put("searchUserID",searchUserID);
			    userinfosearch.put("language",  MyApplication.LANGUAGE);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        String url = WebServiceUrl.COMMON_URL + "snsuserinfosearch/snsuserinfosearch";
	        JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
	        		Method.POST, url, userinfosearch,
	                new Response.Listener<JSONObject>() {
	                    @Override
	                    public void onResponse(JSONObject response) {
                         ArrayList<PersonEntity>data = new ArrayList<PersonEntity>();
                    	PersonEntity entity = new PersonEntity();
	                    try {
	                    	// getString throws when any one key is absent, which skips
	                    	// setUserInfoData entirely, so a partial reply leaves the
	                    	// MyApplication fields unchanged.
	                    	entity.setBirthday(response.getString("birthday"));
	                    	entity.setCountryName(response.getString("countryName"));
	                    	entity.setSex(response.getString("sex"));
	                    	entity.setSchoolName(response.getString("schoolName"));
	                    	entity.setBirthAreaName(response.getString("birthAreaName"));
	                    	entity.setBkimgPath(response.getString("bkimgPath"));
	                    	entity.setCountryID(response.getString("countryID"));
	                    	entity.setPhotoPath(response.getString("photoPath"));
	                    	entity.setArticleName(response.getString("articleName"));
	                    	entity.setUserName(response.getString("userName"));
	                    	entity.setMarkSign(response.getString("markSign"));
	                    	entity.setAreaID(response.getString("areaID"));
	                    	entity.setSelfAttentFlag(response.getString("selfAttentFlag"));
	                    	entity.setHobby(response.getString("hobby"));
	                    	entity.setArticleID(response.getString("articleID"));
	                    	entity.setCompanyName(response.getString("companyName"));
	                    	entity.setDetailAddress(response.getString("detailAddress"));
	                    	entity.setBirthAreaID(response.getString("birthAreaID"));
	                    	entity.setAreaName(response.getString("areaName"));
	                    	entity.setMailAddress(response.getString("mailAddress"));
	                    	entity.setBirthCountryID(response.getString("birthCountryID"));
	                    	entity.setBirthCountryName(response.getString("birthCountryName"));
	                    	data.add(entity);
	                    	setUserInfoData(data);						                    	
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                    }
	                }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError volleyError) {
	                        Log.e("TAG", volleyError.getMessage(), volleyError);
	                    }
	            });
	        MyApplication.mRequestQueue.add(contributeJsonRequest);
	    }
	 /**
	  * Copies the first entity's fields into the MyApplication statics that uploadFile later sends
	  * in the profile update; the list must not be empty, because get(0) would throw.
	  */
	 public void setUserInfoData(ArrayList<PersonEntity> userData) {
		 	PersonEntity entity = userData.get(0);
			MyApplication.SEXID = entity.getSex();
			MyApplication.MAILADDRESS = entity.getMailAddress();
			MyApplication.PHOTOPATH = entity.getPhotoPath();
			MyApplication.CountryID = entity.getCountryID();
			MyApplication.AreaID = entity.getAreaID();
			MyApplication.DETAILADDRESS = entity.getDetailAddress();
			MyApplication.CountryName = entity.getCountryName();
			MyApplication.AreaName = entity.getAreaName();
			MyApplication.BirthDay = entity.getBirthday();
			MyApplication.COMPANYNAME = entity.getCompanyName();
			MyApplication.SCHOOLNAME = entity.getSchoolName();
			MyApplication.BirthCountryID = entity.getBirthCountryID();
			MyApplication.BirthAreaID = entity.getBirthAreaID();
			MyApplication.SELFINFO = entity.getMarkSign();
			MyApplication.USERNAME = entity.getUserName();
			MyApplication.BirthCountryName = entity.getBirthCountryName();
			MyApplication.BirthAreaName = entity.getBirthAreaName();
			MyApplication.HOBBY =entity.getHobby();
		    }
}
