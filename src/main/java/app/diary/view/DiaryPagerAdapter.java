/*
 * Pager adapter that turns a fixed list of page views into full-screen diary photos. rows and
 * views line up by position. instantiateItem decodes the row's photo, rotates it from its EXIF
 * orientation and keeps the bitmap in bitmaps at the same position, so destroyItem can recycle it
 * when the page leaves. releaseBitmaps recycles everything and nulls the list, after which
 * instantiateItem and destroyItem return at once.
 */
package app.diary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;

import app.data.GreenManager;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.ui.control.imageviewtouch.ImageViewTouch;
import com.bellatia.libjee.utils.FileUtils;

import java.io.IOException;
import java.util.Vector;

public class DiaryPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private int pageCount;
    private Vector views;
    /**
     * Diary rows, indexed like views.
     */
    private Vector rows;
    /**
     * Decoded bitmap per page, null while the page is not instantiated or when its decode failed.
     */
    private Vector bitmaps;
    private GreenManager dataSource;

    public DiaryPagerAdapter(Context context, Vector views, Vector rows, GreenManager dataSource) {
        this.views = views;
        this.rows = rows;
        this.dataSource = dataSource;
        // pageCount is fixed here and drives releaseBitmaps, while getCount reads views.size()
        // live.
        this.pageCount = views.size();
        this.bitmaps = new Vector();
        // Pre-filling with nulls makes set(position, ...) valid for every page index.
        for(int i = 0; i < this.pageCount; ++i) {
            this.bitmaps.add(null);
        }
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // bitmaps is null only after releaseBitmaps.
        if (this.bitmaps == null)
            return null;

        View view = (View)this.views.get(position);
        Bitmap bitmap = null;

        DiaryTable.DiaryRow row = (DiaryTable.DiaryRow)this.rows.get(position);
        String imageFullPath = dataSource.resolvePhotoPath(row.photo);
        // A null path skips decoding, and the page is added with no image.
        if (imageFullPath != null) {
            bitmap = null;

            int rotation = 0;
            try {
                final ExifInterface exif = new ExifInterface(imageFullPath);
                // A missing orientation tag reads as ORIENTATION_NORMAL, leaving rotation at 0.
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotation = 180;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270;
                }
            } catch (IOException e2) {
                // unreadable EXIF data leaves the image unrotated
            }

            // retry with a doubled sample size when decoding runs out of memory
            int sampleSize = 1;
            // Each OutOfMemoryError doubles the sample size, so five attempts try sizes 1, 2, 4, 8
            // and 16. Other exceptions retry with the same size.
            final int maxRepeat = 5;
            Bitmap tempBitmap = null;
            for (int i = 0; i < maxRepeat; ++i) {
                try {
                    tempBitmap = FileUtils.decodeBitmap(imageFullPath, sampleSize);
                    if (tempBitmap == null) {
                        // A null decode ends the loop without an image.
                        break;
                    } else {
                        bitmap = FileUtils.rotateBitmap(tempBitmap, rotation);
                        if (bitmap == null) {
                            // A failed rotation retries the decode at the same sample size.
                            continue;
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                } catch (OutOfMemoryError oom) {
                    // Recycling the partly decoded bitmap frees memory before the smaller retry.
                    if (tempBitmap != null && !tempBitmap.isRecycled()) {
                        tempBitmap.recycle();
                    }
                    sampleSize *= 2;
                    continue;
                }
            }
        }
        if (bitmap != null) {
            // Recorded so destroyItem or releaseBitmaps can recycle it later.
            this.bitmaps.set(position, bitmap);
            ((ImageViewTouch)view).setImageBitmap(bitmap, 3.0F, false);
        }
        // The view is added even when no bitmap was decoded.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.bitmaps == null)
            return;

        Bitmap bitmap = (Bitmap)this.bitmaps.get(position);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Clearing the slot keeps releaseBitmaps from recycling the same bitmap again.
        this.bitmaps.set(position, null);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public void releaseBitmaps() {
        if (this.bitmaps == null)
                return;

        for(int i = 0; i < this.pageCount; ++i) {
            Bitmap bitmap = (Bitmap)this.bitmaps.get(i);
            if (bitmap != null) {
                bitmap.recycle();
                this.bitmaps.set(i, null);
            }
        }
        // After this the adapter no longer builds or tears down pages.
        this.bitmaps.clear();
        this.bitmaps = null;
    }
}
