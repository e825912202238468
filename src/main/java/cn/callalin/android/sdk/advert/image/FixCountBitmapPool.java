/*
 * Caches up to maxCount bitmaps through weak references, so the garbage collector can still
 * reclaim them. put first drops entries whose bitmap was collected or recycled, evicts the oldest
 * if still full, then appends. get scans in insertion order for an entry matching the url or its
 * cached file path. Both methods are synchronized on the pool and share its list.
 */
package cn.callalin.android.sdk.advert.image;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FixCountBitmapPool implements BitmapPool {

    private List<BitmapInfo> pool = new ArrayList<>();
    private int maxCount;

    FixCountBitmapPool(int maxCount){
        this.maxCount = maxCount;
        // A zero or negative count becomes 1, so put always has room for one entry.
        if(this.maxCount <= 0){
            this.maxCount = 1;
        }
    }

    @Override
    public synchronized Bitmap get(String url){
        if(!StringUtils.isEmpty(url)){
            for(BitmapInfo info : pool){
                if(info.match(url)){
                    Bitmap bmp = info.bitmapHolder.get();
                    if(bmp != null && !bmp.isRecycled()){
                        AdLogger.e(getPrefix() + "Get:" + info.url);
                        return bmp;
                    }
                    // Stops at the first match even if its bitmap is gone; later entries for the
                    // same url are not checked.
                    break;
                }
            }
        }
        return null;
    }

    private class BitmapInfo {
        String url;
        String path;
        WeakReference<Bitmap> bitmapHolder;

        BitmapInfo(String url, WeakReference<Bitmap> bitmapHolder){
            this.url = url;
            this.bitmapHolder = bitmapHolder;
            // path is set only when the loader's cache file for this url exists at creation,
            // letting match accept a lookup string ending in that absolute path.
            File file = AdImageLoader.getCacheFile(url);
            if(file != null && file.exists()){
                this.path = file.getAbsolutePath();
            }
        }

        boolean match(String url){
            return this.url.equals(url) || (path != null && url.endsWith(path));
        }
    }

    @Override
    public synchronized void put(String url, Bitmap bmp){
        if(bmp != null && !bmp.isRecycled() && !StringUtils.isEmpty(url)){
            for(Iterator<BitmapInfo> iterator = pool.iterator(); iterator.hasNext(); ){
                BitmapInfo info = iterator.next();
                Bitmap b = info.bitmapHolder.get();
                if(b == null || b.isRecycled()){
                    iterator.remove();
                    AdLogger.e(getPrefix() + "Remove:" + info.url);
                }
            }
            // Example: maxCount 10 with ten live entries removes index 0, the earliest put, so
            // size stays 10; a url already present gets a second entry rather than replacing it.
            if(pool.size() >= maxCount){
                pool.remove(0);
            }
            pool.add(new BitmapInfo(url, new WeakReference<>(bmp)));
            AdLogger.e(getPrefix() + "Put:" + url);
        }
    }

    private String getPrefix(){
        return "Pool(" + pool.size() + "),";
    }
}
