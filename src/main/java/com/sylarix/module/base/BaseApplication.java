// 模块的 Application 基类(应用的 App 继承它): 启动时配置图片加载
package com.sylarix.module.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylarix.module.image.SslImageDownloader;

/**
 * The app's Application class extends this. Its onCreate must call super so the image loader is
 * configured.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once at process start, before any screen can call ImageLoader.getInstance() to
        // display images. The shared loader uses the module's SSL downloader.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new SslImageDownloader(this, 5000, 20000)).build());
    }
}
