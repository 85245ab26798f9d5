/*
 * Application subclass that wires up process-wide services at startup. onCreate stores the
 * instance for getInstance, tracks the resumed ActivityBase, reads the DEBUG flag from manifest
 * meta-data, picks the server, initializes MYClient with it, then sets up the image loader and the
 * Baidu map SDK. The static image option getters return null until onCreate has run
 * initImageLoader.
 */
package com.veldafen.customer.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.belrolia.helpers.Prefs;
import com.veldafen.frame.app.MYAppBase;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import unnamed.CustomAlertDialog;

public class MYApp extends MYAppBase {

  private static ImageLoaderConfiguration imageLoaderConfiguration;
  private static DisplayImageOptions  peopleOptions;
  private static DisplayImageOptions  imageOptions;
  private static DisplayImageOptions  bannerOptions;
  private static MYApp instance;
  /** The screen in front, or null while none is resumed; PushReceiver shows its alert over it. */
  public ActivityBase currentActivity;
  public CustomAlertDialog alertDialog;
  public static MYApp getInstance(){
    return instance;
  }
  public static DisplayImageOptions getPeopleOptions(){
    return peopleOptions;
  }
  public static DisplayImageOptions getBannerOptions(){
    return bannerOptions;
  }
  public static DisplayImageOptions getImageOptions(){
    return imageOptions;
  }
  public static ImageLoaderConfiguration getImageLoaderConfiguration(){
    return imageLoaderConfiguration;
  }

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override public void onActivityResumed(Activity activity) {
        // Only ActivityBase screens are tracked; resuming any other activity leaves the previous
        // value in place.
        if (activity instanceof ActivityBase) currentActivity = (ActivityBase) activity;
      }
      @Override public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the one tracked, so pausing some other activity
        // cannot wipe a screen that is still in front.
        if (activity == currentActivity) currentActivity = null;
      }
      @Override public void onActivityCreated(Activity activity, Bundle state) {}
      @Override public void onActivityStarted(Activity activity) {}
      @Override public void onActivityStopped(Activity activity) {}
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
      @Override public void onActivityDestroyed(Activity activity) {}
    });
    try {
      ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      // A missing key yields false; if the lookup throws, the exception is swallowed and DEBUG
      // keeps its default of false, which selects the production server below.
      Configs.DEBUG = info.metaData.getBoolean("DEBUG");
    } catch (PackageManager.NameNotFoundException e) {
    }

    if (Configs.DEBUG) {
      // Debug builds use the server type saved in Prefs, falling back to the dev server when
      // nothing has been saved.
      MYFinals.SERVER_TYPE = Prefs.getInt(MYFinals.KEY_SERVER_TYPE, MYFinals.TYPE_SERVER_DEV);
      // SERVER_MAIN changes only through updateServer, so it must run after SERVER_TYPE is set.
      MYFinals.updateServer();
    } else { // 打包发布，强制设置
      MYFinals.SERVER_TYPE = MYFinals.TYPE_SERVER_PRO;
      MYFinals.updateServer();
    }

    // Must follow the server selection above because SERVER_MAIN is passed in here as it stands at
    // this moment.
    MYClient.initialize(this, MYFinals.PARTNER_ID, MYFinals.APP_KEY, MYFinals.SERVER_MAIN);

    initImageLoader();
    SDKInitializer.initialize(getApplicationContext());

  }
  private  void initImageLoader(){
    File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
        "imageloader/Cache");
    // Three loader threads at below-normal priority and a 5 MB LRU memory cache; disk cache files
    // are named by MD5 and kept in the directory above. LIFO ordering loads the most recently
    // requested images first, and downloads use a 5 s connect and 30 s read timeout.
    imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
          .threadPoolSize(3)
          .threadPriority(Thread.NORM_PRIORITY - 2)
          .denyCacheImageMultipleSizesInMemory()
          .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
          .memoryCacheSize(5 * 1024 * 1024)
          .discCacheSize(50 * 1024 * 1024)
          .discCacheFileNameGenerator(new Md5FileNameGenerator())
          .tasksProcessingOrder(QueueProcessingType.LIFO)
          .discCacheFileCount(100)
          .discCache(new UnlimitedDiscCache(cacheDir)) //自定义缓存路径
          .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
          .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
          .build();

      // The shared ImageLoader must be initialized before any image is displayed through it.
      ImageLoader.getInstance().init(imageLoaderConfiguration);
      // Avatar options: the default human icon is shown while loading, on failure and for an empty
      // URI. Images are cached in memory and on disk, kept unscaled, decoded as RGB_565 (2 bytes
      // per pixel instead of 4 for ARGB_8888) and loaded after a 100 ms delay.
      peopleOptions = new DisplayImageOptions.Builder()
              .resetViewBeforeLoading()
              .showImageOnFail(R.drawable.icon_default_human)
              .showImageForEmptyUri(R.drawable.icon_default_human)
              .showStubImage(R.drawable.icon_default_human)
              .cacheInMemory()
              .cacheOnDisc()
              .imageScaleType(ImageScaleType.NONE)
              .bitmapConfig(Bitmap.Config.RGB_565)
              .delayBeforeLoading(100)
              .build();
    // Same settings as peopleOptions, with the store icon as placeholder.
    imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading()
            .showImageOnFail(R.drawable.icon_store)
            .showImageForEmptyUri(R.drawable.icon_store)
            .showStubImage(R.drawable.icon_store)
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(100)
            .build();
    // Same settings again, with the banner image as placeholder.
    bannerOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading()
            .showImageOnFail(R.drawable.img_banner)
            .showImageForEmptyUri(R.drawable.img_banner)
            .showStubImage(R.drawable.img_banner)
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(100)
            .build();
  }

}
