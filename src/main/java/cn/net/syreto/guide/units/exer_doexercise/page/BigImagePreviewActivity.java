/*
 * Shows one image full screen: onCreate takes the imageUrl extra from the launching intent, loads
 * it into a zoomable PhotoView with Glide and closes the screen when the user taps outside the
 * photo.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {

    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;
    @BindView(R.id.iv_pic)
    PhotoView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        // Binding must follow setContentView so iv_pic exists; ivPic stays null before it.
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Glide is given the application context, so the load follows the app's lifecycle rather
        // than this activity's.
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });
    }

}
