/*
 * Lets the user replace a team logo, but only when the "headerFlag" extra is "TEAMPHOTO"; only
 * then does onCreate show the current logo from the server and attach the four button listeners. A
 * picture comes from the camera, written to tempFile, or from the gallery, and either one goes to
 * the system crop screen for a 300x300 square. The cropped bitmap is shown and written as a JPEG
 * to camerafile. Save uploads camerafile into "TeamLogo/<teamId>" and, if that succeeds, posts the
 * new path to the team-info update service. Only retCode 0 from that second call stores the path,
 * sets result code 10 and deletes the local file.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.MultipartEntity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.MultipartRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamPhotoActivity extends Activity implements View.OnClickListener {
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the three
     * values must stay distinct so each result reaches the right step.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESIZE_REQUEST_CODE = 2;
    
    private NetworkImageView mImageHeader;
    private Button mTakePhoto, mSelectImage, mSavePhoto, mCancel;
    /**
     * tempFile is the path handed to the camera app, and camerafile is the cropped JPEG from
     * saveBitmap; only camerafile is ever uploaded.
     */
    private File tempFile, camerafile;
   
    private String searchUserID, teamPhotoPath;
    private ImageLoader imageLoader;
    private String headerFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avatar);
        MyApplication.getInstance().addActivity(this);
        
        headerFlag = getIntent().getStringExtra("headerFlag");
       
        mImageHeader = (NetworkImageView) findViewById(R.id.ImageHeader);
        mTakePhoto = (Button) findViewById(R.id.takephoto);
        mSelectImage = (Button) findViewById(R.id.selectimage);
        mSavePhoto = (Button) findViewById(R.id.savephoto);
        mCancel = (Button) findViewById(R.id.cancel);
        // In any other mode no listener is attached, so every button stays inert.
        if(headerFlag.equals("TEAMPHOTO")){
        	teamPhotoPath = MyApplication.TEAMPHOTOPATH;
        	imageLoader = MyApplication.getInstance().getImageLoader();
            mImageHeader.setImageUrl(WebServiceUrl.PHOTOS_URL + MyApplication.TEAMPHOTOPATH, imageLoader);
            mTakePhoto.setOnClickListener(this);
            mSelectImage.setOnClickListener(this);
            mSavePhoto.setOnClickListener(this);
            mCancel.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不是 RESULT_OK 时只记录日志
        if (resultCode != RESULT_OK) {
            // A cancelled or failed picker is only logged, and tempFile and camerafile keep their
            // values.
            Log.i(PersonalActivity.TAG, "结果：" + resultCode);
        } else {
            switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // The gallery result's content Uri goes straight to cropping.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The camera photo is read from tempFile, the path passed as EXTRA_OUTPUT, rather
                // than from data; a missing file is reported as a missing storage card.
                if (tempFile != null && tempFile.exists()) {
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESIZE_REQUEST_CODE:
                // A crop result without data is ignored, so the preview and camerafile stay as
                // they were.
                if (data != null) {
                    setImageToView(data);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Returns true only for MEDIA_MOUNTED, so a read-only mounted card counts as absent.
     */
    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    
    /**
     * 裁剪图片方法实现
     * 
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // The extras below ask for a square crop scaled to 300x300 and returned inline, which
        // setImageToView then reads back from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     * 
     * @param picdata
     */
    private void setImageToView(Intent picdata) {
        // With no extras nothing is shown or saved, and camerafile keeps any earlier crop.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            mImageHeader.setImageBitmap(photo);
            // The preview changes right away, before any upload, so what is shown may not yet be
            // saved on the server.
            saveBitmap(photo);
        }
    }
    
    
    public void saveBitmap(Bitmap mBitmap){
    	// Each crop gets a new time-stamped name from Date2FileName, so camerafile always points
    	// to the latest crop.
    	camerafile = new File(Environment.getExternalStorageDirectory(), Date2FileName("yyyyMMdd_HHmmss", ".jpg"));
    	try {
			camerafile.createNewFile();
			FileOutputStream fOut = null;  
			fOut = new FileOutputStream(camerafile);  
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);// 以质量50压缩为JPEG
			// The full camera photo is deleted once the crop is written, since only the crop is
			// uploaded; after a gallery pick, tempFile is null or an older camera path.
			if (tempFile != null && tempFile.exists()) {
		          tempFile.delete();
		    }
			fOut.flush();  
			fOut.close();
		} catch (FileNotFoundException e) {
			// I/O failures are only printed; the preview still shows the bitmap, and if camerafile
			// was never created, save skips the upload.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    private Uri getImageUri() {
    	// Depends on tempFile having been set first, as the take-photo branch of onClick does.
    	return Uri.fromFile(tempFile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.takephoto:
        	// A new time-stamped path each tap, so repeated shots never overwrite one another.
        	tempFile = new File(Environment.getExternalStorageDirectory(), Date2FileName("yyyyMMdd_HHmmss", ".jpg"));
            // 设置照片输出路径
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            break;
        case R.id.selectimage:
            // 激活系统图库，选择一张图片
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);  
            // Limits the picker to content that can be opened as a stream, which the crop screen
            // then reads from the Uri.
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);  
            galleryIntent.setType("image/*");  
            startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
            break;
        case R.id.savephoto:
            // Save does nothing until a crop has been written to disk.
            if(camerafile != null && camerafile.exists()){
                uploadFile(camerafile);
            }
            break;
        case R.id.cancel:
            // Finishing without setResult leaves the caller with the default cancelled result.
            finish();
            break;
        }
    }
   
        
   public void uploadFile(File file){
       String filetype = "jpg";
       // The remote folder comes from the "teamId" extra; for example, teamId "7" gives
       // "TeamLogo/7".
       String fileremotePath = "TeamLogo/" + getIntent().getStringExtra("teamId");
       Log.i("teamlogo", "fileremotePath------" + fileremotePath);
       //上传头像的请求
       MultipartRequest multipartRequest = new MultipartRequest(WebServiceUrl.COMMON_URL + "file/uploadFile", new Response.Listener<String>() {
           @Override  
           public void onResponse(String response) {
               Log.i(PersonalActivity.TAG, "saveHeadView response:" + response);
               File Intermediatefile = new File(camerafile.toString().trim());
               // The path recorded for the team is the folder plus the local file name, for
               // example "TeamLogo/7/<name>.jpg".
               final String photoPath = "TeamLogo/" + getIntent().getStringExtra("teamId") + "/" + Intermediatefile.getName();
               Log.i("teamlogo", "photoPath------" + photoPath);
               //上传头像成功后的请求
               JSONObject jsonObject = new JSONObject();
               try {
            	   jsonObject.put("teamId", getIntent().getStringExtra("teamId"));
            	   // Only teamLogo and language carry values; the other team fields are sent as
            	   // empty strings.
            	   jsonObject.put("dataType", "SAVETEAMLOGO");
            	   jsonObject.put("teamName", "");
            	   jsonObject.put("teamLogo", photoPath);
            	   jsonObject.put("teamBuildTime", "");
            	   jsonObject.put("teamGender", "");
            	   jsonObject.put("teamLevel", "");
            	   jsonObject.put("countryId", "");
            	   jsonObject.put("areaId", "");
            	   jsonObject.put("arenaId", "");
            	   jsonObject.put("language", MyApplication.LANGUAGE);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               JsonRequest<JSONObject> registerJsonRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo", jsonObject,
                       new Response.Listener<JSONObject>() {
                           @Override
                           public void onResponse(JSONObject response) {
                               int retCode = 0;
                               try {
                                   // A missing key or non-numeric retCode lands in the catch
                                   // blocks below and shows no toast.
                                   retCode = Integer.parseInt(response.get("retCode").toString());
                                   if (retCode == 0) {
                                	   Log.i("teamlogo", "retCode------" + response.get("retCode").toString());
                                       Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                       // The shared path is updated only after the server
                                       // confirms, so the next screen that reads TEAMPHOTOPATH
                                       // builds the new logo URL.
                                       MyApplication.TEAMPHOTOPATH = photoPath;
                                       MyApplication.QesultCode = 10;
                                       setResult(MyApplication.QesultCode);
                                       // The local crop is removed only on success, so a failed
                                       // save can be retried with the same file.
                                       if (camerafile.exists()) {
                                           camerafile.delete();
                                       }
                                   }  else {
                                       Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               } catch (NumberFormatException e) {
                                   e.printStackTrace();
                               }
                           }
                       }, new Response.ErrorListener() {
                           @Override
                           public void onErrorResponse(VolleyError error) {
                               Log.e("TAG", error.getMessage(), error);
                               Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                           }
                       });
               MyApplication.mRequestQueue.add(registerJsonRequest);
           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               // Upload failure stops the chain here; the update request is never sent, and
               // camerafile is kept.
               Log.i(PersonalActivity.TAG, error.getMessage(), error);
               Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
           }
       });
       MultipartEntity multi = multipartRequest.getMultiPartEntity();
       // The file part must be added before the request is queued, since the queue may send it at
       // once.
       multi.addFilePart(file, fileremotePath, filetype);
       MyApplication.mRequestQueue.add(multipartRequest);
       
   }

    /**
     * 用当前时间给取得的图片命名
     */
    public String Date2FileName(String nameFormat, String fileType) {
        // Returns the formatted time, an underscore, an 8-digit random number and fileType;
        // nextInt(89900000) plus 10000000 spans 10000000 to 99899999, so two names made in the
        // same second still differ most of the time.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(nameFormat); 
        int n = 10000000 + new Random().nextInt(89900000);
        String randint = String.valueOf(n);
        String fileName = dateFormat.format(date) + "_" + randint + fileType;
        return fileName;
    }
}
