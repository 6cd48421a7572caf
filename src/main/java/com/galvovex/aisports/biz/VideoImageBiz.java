/*
 * Collects either pictures or a single video for a post, shows their thumbnails in a one-row grid,
 * and sends them to the server. The camera, gallery and crop screens are started with request
 * codes, and their results come back through onActivityResult, which the host activity must
 * forward here. When eventID is not "no", each new item goes out at once through publish and then
 * publishMatchNewsMedia. Otherwise items are kept in the shared lists bmp, bmp1, drr and
 * PhotoActivity.bitmap, which are kept index-aligned, until upload(commentSeq) sends them through
 * uploadFile and then publishNewsMedia or publishMatchNewsMedia. The listSize counter and
 * fileFailed decide when the host screen moves on, and onDestroy frees the bitmaps and temporary
 * directories.
 */
package com.galvovex.aisports.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.MultipartEntity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.MultipartRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.activity.PhotoActivity;
import com.galvovex.aisports.utils.Bimp;
import com.galvovex.aisports.utils.FileUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the media state of one post and listens for grid item clicks; one instance must live
 * across the whole camera, crop and upload round trip, because the paths and lists set before a
 * screen starts are read when its result returns.
 */
public class VideoImageBiz implements AdapterView.OnItemClickListener {

    /* 用来标识请求照相功能的activity */
    private static final int TAKE_PICTURE = 0;
    /* 用来标识请求gallery的activity */
    private static final int RESULT_LOAD_IMAGE = 1;
    /*视频请求activity*/
    private static final int RESULT_LOAD_VIDIO = 3;

    // 裁剪
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    /**
     * The grid and its scroll view are looked up again from the activity on each gridviewInit
     * call, so that call needs the layout that has these ids.
     */
    private GridView gridview;
    private HorizontalScrollView horizontalScrollView;
    private GridAdapter adapter;
    // Bitmap
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Framed copies of the bitmaps in bmp, at the same indexes; these are what the grid displays.
     */
    public List<Bitmap> bmp1 = new ArrayList<Bitmap>();
    /**
     * Output paths of crop requests, one per picture; startPhotoZoom appends the path before the
     * crop starts, and the crop result reads the last entry.
     */
    public List<String> drr = new ArrayList<String>();
    private Activity context;
    /**
     * Output path of the last camera photo or video; for a video it is read again when the result
     * arrives, to build the thumbnail.
     */
    private String path = "";
    /**
     * The value "no" keeps new media local until upload is called; any other value publishes each
     * item as soon as its result returns.
     */
    private String eventID;
    /**
     * Set to "P" after a cropped picture and to "M" after a video; upload only takes its video
     * branch when this is "M".
     */
    protected String publishFlag = "";

    // 相机拍摄时的图片路径
    private Uri photoUri;
    /**
     * Compared with "home" and "match" to choose the host activity cast and the endpoint that
     * records the post.
     */
    private String type;
    // 加入文件
    private File file;
    // dp
    private float dp;
    /**
     * The JPEG files written by the last saveBitmap(List) call; its size is the number of picture
     * answers the publish callbacks wait for.
     */
    private ArrayList<File> listfile;

    private int width;
    /**
     * Video thumbnails; video refuses a second recording, so this holds at most one entry when it
     * is filled through that method.
     */
    private List<Bitmap> bmpVideo = new ArrayList<Bitmap>();
    /**
     * Target file of the video recording; upload sends it when publishFlag is "M".
     */
    private File moveFile;

    /**
     * Counts server answers for pictures, successful or failed; it is reset to 0 when it reaches
     * listfile.size().
     */
    private int listSize = 0;
    /**
     * File name of the last video, reused to name its cover image.
     */
    private String name;
    /**
     * Cover JPEG of the video; uploadFile sends it as type "T" once the video itself has been
     * uploaded.
     */
    private File thumbnailFile;
    private String thumbnailPath;
    private String namePath;
    /**
     * When non-null, the match result paths dismiss this popup and refresh a fragment of the host
     * instead of calling jump.
     */
    private PopupWindow popupWindow;
    private Uri videoUri;
    /**
     * "B" selects MatchMainActivity as the host to refresh; any other value selects
     * FootMatchActivity. It is read only when popupWindow is non-null.
     */
    private String matchType;


    /**
     * Leaves popupWindow and matchType null, so match results take the jump path rather than the
     * popup refresh.
     */
    public VideoImageBiz(Activity context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Leaves matchType null, so a match result that reaches the popup branch calls equals on null.
     */
    public VideoImageBiz(Activity context, String type, PopupWindow popupWindow) {
        this.context = context;
        this.type = type;
        this.popupWindow = popupWindow;
    }

    /**
     * Use this form when a popup is passed, because the popup branches call matchType.equals.
     */
    public VideoImageBiz(Activity context, String type, PopupWindow popupWindow, String matchType) {
        this.context = context;
        this.type = type;
        this.matchType = matchType;
        this.popupWindow = popupWindow;
    }


    /**
     * 初始化缩略图
     */
    public void gridviewInit() {
        // Rebuilds the adapter and grid layout from the current lists; it is called after every
        // add or remove, so the column count always follows the list sizes.
        horizontalScrollView = (HorizontalScrollView) context.findViewById(R.id.selectimg_horizontalScrollView);
        gridview = (GridView) context.findViewById(R.id.noScrollgridview);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置点中无选中背景
        dp = context.getResources().getDimension(R.dimen.padding_small);
        adapter = new GridAdapter(context);
        adapter.setSelectedPosition(0);
        int size;
        // Reserves one extra cell for the add slot while fewer than 9 pictures are held: with 3
        // pictures the grid has 4 columns, and with 9 it has 9.
        if (bmp.size() < 9) {
            size = bmp.size() + 1;
        } else {
            size = bmp.size();
        }
        // A held video replaces the picture count, with no add cell.
        if (bmpVideo.size() > 0) {
            size = bmpVideo.size();
        }
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // Each column is 9.4 times the small padding dimension, truncated to int; with that
        // dimension at 10 px, 4 columns give 4 × 94 = 376 px of grid width inside the scroll view.
        final int width = size * (int) (9.4f * dp);
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (9.4f * dp));
        gridview.setStretchMode(GridView.NO_STRETCH);
        // All cells sit in a single row, so the horizontal scroll view handles overflow.
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        // 条目点击监听
        gridview.setOnItemClickListener(this);

        // Scrolls to the end once before the next draw so the newest cell and the add slot are
        // visible; the listener removes itself so later frames can scroll freely.
        horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        horizontalScrollView.scrollTo(width, 0);
                        horizontalScrollView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        // Returning false cancels this draw pass, so the first frame drawn is the
                        // one already scrolled.
                        return false;
                    }
                });
    }

    /**
     * 打开照相机
     */
    public void photo(String eventID) {
        // Pictures and a video cannot be mixed, so the camera is not opened while a video
        // thumbnail is held.
        if (bmpVideo.size() > 0) {
            Toast.makeText(context, "图片和视频不能同时发表！", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 用来存放拍照后图片的目录
                String sdcardState = Environment.getExternalStorageState();
                // Photos go to a tempImage folder on external storage, created on first use.
                String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
                file = null;
                // 仅在有SD卡时创建文件
                if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {// 有SD卡
                    File fileDir = new File(sdcardPathDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();// 创建文件夹
                    }

                    // The file is named by the current time in milliseconds, so consecutive shots
                    // get different names.
                    file = new File(sdcardPathDir + System.currentTimeMillis()
                            + ".jpg");
                }
                // Without mounted storage the file stays null and the camera is not started, with
                // no message.
                if (file != null) {
                    // The path and URI are kept in fields because onActivityResult crops from
                    // photoUri rather than from the returned Intent.
                    path = file.getPath();
                    photoUri = Uri.fromFile(file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // eventID is stored only when a request is actually started, so a cancelled
                    // start keeps the previous value.
                    this.eventID = eventID;
                    context.startActivityForResult(openCameraIntent, TAKE_PICTURE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相册中读取
     */
    public void album(String eventID) {
        // Same mixing rule as photo: no gallery pick while a video is held.
        if (bmpVideo.size() > 0) {
            Toast.makeText(context, "图片和视频不能同时发表！", Toast.LENGTH_SHORT).show();
        } else {
            // The picked image's content URI comes back in the result Intent's data.
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.eventID = eventID;
            context.startActivityForResult(i, RESULT_LOAD_IMAGE);
        }

    }

    /**
     * 录制视频
     */
    public void video(String eventID) {
        // A video is refused while any picture is held.
        if (bmp.size() > 0) {
            Toast.makeText(context, "图片和视频不能同时发表！", Toast.LENGTH_SHORT).show();
        } else {
            // Only one video per post; a second recording is refused.
            if (bmpVideo.size() == 1){
                Toast.makeText(context, "视频一次只能发布一条！", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Intent openVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // 用来存放录制视频的目录
                    String sdcardState = Environment.getExternalStorageState();
                    String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempVideo/";
                    moveFile = null;
                    // 仅在有SD卡时创建文件
                    if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {// 有SD卡
                        File fileDir = new File(sdcardPathDir);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();// 创建文件夹
                        }
                        // The video name combines a timestamp and a random number from
                        // Date2FileName, and the cover later reuses it.
                        name = Date2FileName("yyyyMMdd_HHmmss", ".mp4");
                        moveFile = new File(sdcardPathDir, name);
                    }
                    if (moveFile != null) {
                        path = moveFile.getAbsolutePath();
                        videoUri = Uri.fromFile(moveFile);
                        openVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                        //视频时长为10s
                        openVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        //限制大小为10M
                        openVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);
                        this.eventID = eventID;
                        context.startActivityForResult(openVideoIntent, RESULT_LOAD_VIDIO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 图片处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its own onActivityResult, passing every request
        // code unchanged.
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK; new photos are only cropped while fewer than 9 crop
                // paths are held.
                if (drr.size() < 9 && resultCode == -1) {
                    Log.i("ok111", "ok");
                    // Crops the file the camera wrote, found through the URI saved before the
                    // camera started.
                    startPhotoZoom(photoUri);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // A gallery pick needs both RESULT_OK and a non-null Intent, because the picked
                // URI arrives in it.
                if (drr.size() < 9 && resultCode == -1 && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // 查询选择图片
                        startPhotoZoom(uri);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // The crop output is read from the last drr entry, which startPhotoZoom appended
                // just before starting the crop.
                if (resultCode == -1 && data != null) {
                    Log.i("ok222", "ok");
                    // The same bitmap goes into PhotoActivity.bitmap and bmp, and a framed 480 by
                    // 480 copy goes into bmp1, so all four lists gain one entry at the same index.
                    Bitmap bitmap = Bimp.getLoacalBitmap(drr.get(drr.size() - 1));
                    Log.i("drr", drr.get(drr.size() - 1));
                    PhotoActivity.bitmap.add(bitmap);
                    Bitmap bitmap1 = Bimp.createFramedPhoto(480, 480, bitmap,
                            (int) (1.6f * dp));
                    bmp1.add(bitmap1);
                    bmp.add(bitmap);
                    publishFlag = "P";
                    // With a real event the newest picture alone is saved and published at once;
                    // with "no" it stays in the lists and the grid is rebuilt.
                    if (!eventID.equals("no")) {
                        // A one-element sublist makes saveBitmap replace listfile with just this
                        // picture's file, which is why index 0 is the file to send.
                        saveBitmap(bmp.subList(bmp.size() - 1, bmp.size()));
                        Log.i("listfile.get(0)", listfile.get(0)
                                .getAbsolutePath().toString());

                        publish(eventID, listfile.get(0), ".jpg", "P");

                    } else {
                        gridviewInit();
                    }
                }
                break;
            case RESULT_LOAD_VIDIO:
                // A video result turns the recorded file at path into a thumbnail, saves it as a
                // cover JPEG under tempPic, and keeps the thumbnail for the grid.
                if (resultCode == -1 && data != null) {
                    publishFlag = "M";
                    Bitmap bitmap = getVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    bmpVideo.add(bitmap);
                    thumbnailPath = saveBitmap(bitmap, name);
                    thumbnailFile = new File(thumbnailPath);
                    if (!eventID.equals("no")) {
                        // Both uploads are queued together; the "P" and "M" answers create a
                        // record in publish, while the "T" cover answer creates none.
                        publish(eventID, moveFile, ".mp4", "M");
                        publish(eventID, thumbnailFile, ".jpg", "T");
                    } else {
                        gridviewInit();
                    }
                }
                break;
        }
    }

    /**
     * Builds a square thumbnail half the screen width on a side; on a 1080 px wide screen the
     * result is 540 by 540. It also stores the screen width in the width field.
     */
    public Bitmap getVideoThumbnail(String videoPath, int kind) {
        Bitmap bitmap;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the full-size frame once the square
        // crop is made.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width / 2, width / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        try {
            // The crop output name is the current time formatted down to the second.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String address = sDateFormat.format(new java.util.Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");

            }
            // The crop output path is added to drr before the crop starts, because the crop result
            // reads it back from the end of drr.
            drr.add(FileUtils.SDPATH + address + ".JPEG");
            Uri imageUri = Uri.parse("file:///sdcard/formats/" + address + ".JPEG");
            // The image is decoded at about 500 px only to learn its proportions; if it cannot be
            // decoded, the path just added is removed so drr does not gain an entry that bmp never
            // gets.
            Bitmap bitmap = getThumbnail(uri, 500);
            if (bitmap == null) {
                drr.remove(drr.size() - 1);
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Log.i("imageUri", uri.toString());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // Aspect ratio and output size are both set to the sampled bitmap's size: a 4000 by
            // 3000 source gives a ratio of 8, a sample size of 8, and a 500 by 375 crop.
            intent.putExtra("aspectX", width);
            intent.putExtra("aspectY", height);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            // With return-data false the crop result is written to imageUri instead of being
            // returned in the Intent.
            intent.putExtra("return-data", false);

            context.startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Bitmap缩略图
     */
    public Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {
        // Decodes in two passes: the first reads only the size, the second decodes with a
        // power-of-two sample size chosen from it.
        Bitmap bitmap = null;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // BitmapFactory reports -1 when the stream is not a decodable image, and then null is
        // returned.
        if ((onlyBoundsOptions.outWidth == -1)
                || (onlyBoundsOptions.outHeight == -1))
            return null;
        // The longer side decides the scale: for 3000 by 4000 it is 4000.
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;
        // The division is on ints, so 1200 / 500 gives 2, and 4000 / 500 gives 8; a longer side of
        // 500 or less gives 1.0.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The stream is opened a second time because the bounds pass consumed the first one.
        input = context.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Returns the largest power of two not above floor(ratio): 6.0 gives 4, and 8.0 gives 8; a
     * ratio below 1 floors to 0 and gives 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }

    /**
     * 保存Bitmap到sd卡
     */

    public void saveBitmap(List<Bitmap> bitmap) {
        // Each call replaces listfile, so it holds only the files of the latest batch.
        listfile = new ArrayList<File>();
        int lengh = bitmap.size();
        for (int i = 0; i < lengh; i++) {
            // Files go in the external storage root; the random suffix from Date2FileName keeps
            // names apart when several are written in the same second.
            File camerafile = new File(Environment.getExternalStorageDirectory(), Date2FileName("yyyyMMdd_HHmmss", ".jpg"));
            try {
                camerafile.createNewFile();
                FileOutputStream fOut = new FileOutputStream(camerafile);
                // JPEG quality 50 keeps uploads small.
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                // Once the picture is written, the camera's original temporary file is deleted.
                if (file != null && file.exists()) {
                    file.delete();
                }
                fOut.flush();
                fOut.close();
                // A file is added only if writing it succeeded, so listfile can be shorter than
                // the input list, and the counters then wait for fewer answers.
                listfile.add(camerafile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 将时间格式加随机数转换成文件名
     */
    public String Date2FileName(String nameFormat, String fileType) {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(nameFormat);
        // 采用随机数
        int n = 100000 + new Random().nextInt(99000000);
        String randint = String.valueOf(n);
        String name = dateFormat.format(date) + "_" + randint + fileType;
        return name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard of the focused view before handling the click.
        inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The cell at index bmp.size() is the add slot; here only the storage state is checked,
        // and a message is shown when storage is not mounted.
        if (position == bmp.size()) {
            String sdcardState = Environment.getExternalStorageState();
            if (!"mounted".equals(sdcardState)) {
                Toast.makeText(context.getApplicationContext(),
                        "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Any other cell opens PhotoActivity with the cell index as "ID", which lines up with
            // PhotoActivity.bitmap because that list is kept aligned with bmp.
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("ID", position);
            context.startActivity(intent);
        }

    }

    public void onDestroy() {
        // Deletes both FileUtils temporary directories, then recycles and clears the held bitmaps;
        // recycling comes first because clearing drops the references.
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);
        for (int i = 0; i < bmp.size(); i++) {
            bmp.get(i).recycle();
        }
        for (int i = 0; i < bmpVideo.size(); i++) {
            bmpVideo.get(i).recycle();
        }
        // PhotoActivity.bitmap is static, so it is cleared here to keep it from outliving this
        // post.
        for (int i = 0; i < PhotoActivity.bitmap.size(); i++) {
            PhotoActivity.bitmap.get(i).recycle();
        }
        PhotoActivity.bitmap.clear();
        bmpVideo.clear();
        bmp.clear();
        drr.clear();
    }

    /**
     * Adapter for the one-row grid; its count follows the same rule as the column count in
     * gridviewInit.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater listContainer; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        }

        @Override
        public int getCount() {
            // A video gives one cell per thumbnail; otherwise the pictures plus an add cell while
            // there are fewer than 9, so 9 pictures give 9 cells.
            return bmpVideo.size() > 0 ? bmpVideo.size() : (bmp.size() < 9 ? bmp.size() + 1 : bmp.size());
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int sign, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated rows keep their views in a ViewHolder tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = listContainer.inflate(
                        R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.i("bitmap", bmp.size() + "");
            // In video mode every cell shows a thumbnail with its button visible; a click recycles
            // that bitmap, removes it, and rebuilds the grid.
            if (bmpVideo != null && bmpVideo.size() > 0) {
                holder.bt.setVisibility(View.VISIBLE);
                holder.image.setImageBitmap(bmpVideo.get(sign));
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bmpVideo.get(sign).recycle();
                        bmpVideo.remove(sign);
                        gridviewInit();

                    }
                });
            } else {

                // The add cell hides the button and sets no click handler.
                if (sign == bmp.size()) {

                    holder.bt.setVisibility(View.GONE);
                } else {
                    Log.i("bitmap", bmp.get(sign).toString());
                    // The cell shows the framed copy from bmp1, while bmp keeps the unframed
                    // bitmap that is later saved and uploaded.
                    holder.image.setImageBitmap(bmp1.get(sign));
                    holder.bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the same index from all four lists keeps them aligned;
                            // gridviewInit then builds a new adapter, so positions captured in
                            // older handlers are not reused.
                            PhotoActivity.bitmap.remove(sign);
                            bmp.get(sign).recycle();
                            bmp.remove(sign);
                            bmp1.remove(sign);
                            drr.remove(sign);
                            gridviewInit();
                        }
                    });
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public Button bt;
        }
    }

    /**
     * 上传文件
     */
    public void upload(int commentSeq) {
        // Sends a post that was held locally, once the host has a commentSeq: every held picture
        // is saved to listfile and uploaded as "P".
        if (bmp != null && bmp.size() > 0) {
            saveBitmap(bmp);
        if (listfile != null && listfile.size() > 0) {

            Log.i("llllllsize", listfile.size() + "");
            for (int i = 0; i < listfile.size(); i++) {
                Log.i("llllllsize", "llllllsize");
                uploadFile(listfile.get(i), commentSeq, "jpg", "P");
            }
         }
        } else if (publishFlag.equals("M")&& moveFile != null){
            uploadFile(moveFile, commentSeq, "mp4", "M");
        } else {
            // With nothing to upload, the host moves on directly; "home" casts to
            // ContributeActivity and any other type to MatchContributeActivity.
            if (type.equals("home"))
                ((ContributeActivity) context).jump();
            else
                ((MatchContributeActivity)context).jump();
        }
    }

    /**
     * 上传文件
     */
    private void publish(final String eventId, File file, String fileType, final String mtype) {
        // Event uploads go to a folder named after the current game, and the recorded path is that
        // folder plus the file name.
        String fileremotePath = "G" + MyApplication.GAMEID;
        File Intermediatefile = new File(file.toString().trim());
        final String photoPath = fileremotePath + "/" + Intermediatefile.getName();
        MultipartRequest multipartRequest = new MultipartRequest(WebServiceUrl.COMMON_URL + "file/uploadFile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The eventId is stored in MyApplication.EVENTID before publishMatchNewsMedia
                // reads it from there; a cover ("T") upload creates no record.
                if (!mtype.equals("T")) {
                    MyApplication.EVENTID = eventId;
                    publishMatchNewsMedia(mtype, photoPath, 0);
                }
            }
        },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed event upload only shows a message; no counter changes and the screen
                // does not move on.
                Toast.makeText(context, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
        MultipartEntity multi = multipartRequest.getMultiPartEntity();
        multi.addFilePart(file, fileremotePath, fileType);
        MyApplication.mRequestQueue.add(multipartRequest);
    }

    /**
     * 上传文件
     */
    protected void uploadFile(final File cameraFile, final int commentSeq, String fileType, final String pubType) {
        // Post uploads go to a folder per user, and photoPath repeats that folder plus the file
        // name for the record.
        String fileremotePath = "Comment/" + MyApplication.USERID;
        File Intermediatefile = new File(cameraFile.toString().trim());
        Log.i("photoPath", cameraFile.toString());
        final String photoPath = "Comment/" + MyApplication.USERID + "/"
                + Intermediatefile.getName();
        Log.i("photoPath", photoPath);
        MultipartRequest multipartRequest = new MultipartRequest(WebServiceUrl.COMMON_URL + "file/uploadFile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("kkkko", response);
                // After a video upload the record is created and then the cover is uploaded as
                // "T", so the cover is sent only once the video has succeeded.
                if (pubType.equals("M")) {
                    if (type.equals("home")) {
                        publishNewsMedia(pubType, photoPath, commentSeq);
                    } else if (type.equals("match")) {
                        publishMatchNewsMedia(pubType, photoPath, commentSeq);
                    }
                    uploadFile(thumbnailFile, commentSeq, "jpg", "T");
                } else if (pubType.equals("T")){
                    if (type.equals("home")) {
                        ((ContributeActivity) context).jump();
                    } else if (type.equals("match")) {
                        if (popupWindow != null){
                            popupWindow.dismiss();
                            if (matchType.equals("B")){
                                ((MatchMainActivity)context).mBmtcPicFragment.refresh();
                            } else {
                                ((FootMatchActivity)context).mPictureFragment.refresh();
                            }
                        } else {
                            ((MatchContributeActivity) context).jump();
                            onDestroy();
                        }
                    }
                } else {
                    if (type.equals("home")) {
                        Log.i("hhhhhhhhh", listfile.size()+"");
                        publishNewsMedia(pubType, photoPath, commentSeq);
                    } else if (type.equals("match")) {
                        publishMatchNewsMedia(pubType, photoPath, commentSeq);
                    }
                }
            }
        },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("kkkko", error.toString());
                Toast.makeText(context, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
                // A failed upload still counts as an answer, so a picture batch can finish even
                // when some files were never sent.
                fileFailed(pubType);
            }
        });
        MultipartEntity multi = multipartRequest.getMultiPartEntity();
        multi.addFilePart(cameraFile, fileremotePath, fileType);
        MyApplication.mRequestQueue.add(multipartRequest);
    }

    /**
     * 发表图片
     */
    public void publishNewsMedia(String fileType, String filePath, int commentSeq) {
        // previewPath is set to the same path as filePath, and seq is always 0.
        JSONObject publishNewsMediaJsonObject = new JSONObject();
        try {
            publishNewsMediaJsonObject.put("operType", "A");
            publishNewsMediaJsonObject.put("userID", MyApplication.USERID);
            publishNewsMediaJsonObject.put("seq", 0);
            publishNewsMediaJsonObject.put("commentSeq", commentSeq);
            publishNewsMediaJsonObject.put("fileType", fileType);
            publishNewsMediaJsonObject.put("filePath", filePath);
            publishNewsMediaJsonObject.put("previewPath", filePath);
            publishNewsMediaJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "snscommentphotosave/snscommentphotosave", publishNewsMediaJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject Response) {
                        Log.i("recode111", MyApplication.USERID);
                        // Each answer raises listSize; when it equals listfile.size(), all
                        // pictures are recorded, so the host jumps, state is freed and the counter
                        // is reset.
                        listSize = listSize + 1;
                        if (listfile != null && listfile.size()>0) {
                            if (listSize == listfile.size()){
                                Log.i("recode111", MyApplication.USERID);
                                ((ContributeActivity) context).jump();
                                onDestroy();
                                listSize = 0;
                            }
                        } else{
                            // a video: the answer to its cover's upload opens the next screen
                            onDestroy();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("recode2", error.toString());
                        Toast.makeText(context, "发表失败，请重试！", Toast.LENGTH_SHORT).show();
                        // Only a failed picture record is passed to fileFailed; a failed video
                        // record only shows a message.
                        if (fileType.equals("P")) {
                            fileFailed(fileType);
                        }
                    }
                }
        );
        MyApplication.mRequestQueue.add(publishNewsMediaRequest);
    }

    /**
     * 场内发表图片或视频
     */
    protected void publishMatchNewsMedia(String fileType, final String photoPath, int commentSeq) {
        // Unlike publishNewsMedia, the record carries gameID and eventID from MyApplication, which
        // publish sets just before calling here.
        JSONObject publishNewsMediaJsonObject = new JSONObject();
        try {
            publishNewsMediaJsonObject.put("operType", "A");
            publishNewsMediaJsonObject.put("userID", MyApplication.USERID);
            publishNewsMediaJsonObject.put("gameID", MyApplication.GAMEID);
            publishNewsMediaJsonObject.put("eventID", MyApplication.EVENTID);
            publishNewsMediaJsonObject.put("seq", 0);
            publishNewsMediaJsonObject.put("commentSeq", commentSeq);
            publishNewsMediaJsonObject.put("fileType", fileType);
            publishNewsMediaJsonObject.put("filePath", photoPath);
            publishNewsMediaJsonObject.put("previewPath", photoPath);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gamephotoadd/gamephotoadd", publishNewsMediaJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject Response) {
                        // With a popup, each answer dismisses it and refreshes the match fragment
                        // chosen by matchType, without counting.
                        if (popupWindow != null){
                            popupWindow.dismiss();
                            if (matchType.equals("B")){
                                ((MatchMainActivity)context).mBmtcPicFragment.refresh();
                            } else {
                                ((FootMatchActivity)context).mPictureFragment.refresh();
                            }
                        }else {
                            // Without a popup, picture answers are counted against listfile the
                            // same way publishNewsMedia counts them.
                            listSize = listSize + 1;
                            Log.i("hhhhhhhhh", "ok" + listSize);
                            if (listfile != null && listfile.size() > 0) {
                                if (listSize == listfile.size()){
                                    ((MatchContributeActivity) context).jump();
                                    onDestroy();
                                    listSize = 0;
                                }
                            } else {
                                ((MatchContributeActivity) context).jump();
                                onDestroy();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "发表失败，请重试！", Toast.LENGTH_SHORT).show();
                        // Failed records are counted only without a popup and only for pictures,
                        // matching what the success path counts.
                        if (popupWindow == null && fileType.equals("P")) {
                            fileFailed(fileType);
                        }
                    }
                }
        );
        MyApplication.mRequestQueue.add(publishNewsMediaRequest);
    }

    /**
     * A file of a saved post has failed: the screen moves on once every picture has answered,
     * published or not, and at once for a video or its cover.
     */
    private void fileFailed(String pubType) {
        // For a video or cover the short-circuit skips the increment and moves on at once; for a
        // picture listSize is raised first, so with 3 pictures, 2 recorded and 1 failed, the third
        // answer brings it to 3 and the host jumps.
        if (!pubType.equals("P") || ++listSize == listfile.size()) {
            listSize = 0;
            if (type.equals("home")) {
                ((ContributeActivity) context).jump();
            } else {
                ((MatchContributeActivity) context).jump();
            }
        }
    }

    private String saveBitmap(Bitmap bm, String pathName) {
        // Drops the last four characters of the name, its ".mp4" ending, so "X_123.mp4" gives a
        // cover at tempPic/X_123.jpg.
        namePath = pathName.substring(0,pathName.length()-4);
        String picPath = Environment.getExternalStorageDirectory()
                .getPath() + "/tempPic/";
        Log.i("pathName", picPath);
        File f = new File(picPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File picFile = new File(picPath, namePath + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(picFile);
            // The cover is saved at quality 90, higher than the 50 used for pictures.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded, and the caller builds
        // thumbnailFile from it.
        return picFile.getAbsolutePath();
    }
}
