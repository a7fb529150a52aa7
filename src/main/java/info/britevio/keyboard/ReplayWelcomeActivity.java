package info.britevio.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

/**
 * Replays the welcome slides.
 */

public class ReplayWelcomeActivity extends AppCompatActivity {


	/**
	 * Only page selection matters; the scroll callbacks are left empty.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		/**
		 * If the viewpager is scrolled
		 * @param pos
		 * @param offset
		 * @param offsetPixels
		 */
		@Override
		public void onPageScrolled(int pos, float offset, int offsetPixels) {

		}

		/**
		 * If there's a new selected viewpage, we update the dots and buttons
		 * @param pos
		 */
		@Override
		public void onPageSelected(int pos) {
			//We get the page selected to see if we should display
			//the skip button
			updateDots(pos);

			// With 5 slides the last index is 4. There "Next" reads "Start" and Skip is hidden,
			// because Next already closes the slides.
			if (pos == slideLayouts.length - 1) {

				nextButton.setText(getString(R.string.start));
				skipButton.setVisibility(View.GONE);
			} else {

				nextButton.setText(getString(R.string.next));
				skipButton.setVisibility(View.VISIBLE);

			}

		}


		@Override
		public void onPageScrollStateChanged(int state) {

		}


	};

	class PageAdapter extends PagerAdapter {

	    private LayoutInflater inflater;
	    @Override
		public Object instantiateItem(ViewGroup container, int position) {


		    // The inflated view is added once here, removed in destroyItem, and returned as the
		    // page key.
		    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        Objects.requireNonNull(inflater);
	        View view = inflater.inflate(slideLayouts[position], container, false);
	        container.addView(view);

	        return view;

	    }

	    @Override
	    public int getCount() {
	        return slideLayouts.length;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Identity comparison works because instantiateItem returns the view itself as the
	        // key.
	        return view == object;
	    }


	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {


	        container.removeView((View) object);

	    }




	}
    private ViewPager pager;
    private LinearLayout dotsLayout;

    private int[] slideLayouts;
    private Button skipButton, nextButton;


	/**
	 * Both color arrays are indexed by page and need at least slideLayouts.length entries. Every
	 * dot gets the page's inactive color and the current dot gets its active color.
	 */
	private void updateDots(int currentPage) {
        int dotCount = slideLayouts.length;
        TextView[] dots = new TextView[dotCount];

        int[] activeDot = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDot = getResources().getIntArray(R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {

            dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveDot[currentPage]);
            dotsLayout.addView(dots[i]);

        }
        // With no slides there is no dot to highlight, and indexing would throw.
        if (dotCount > 0) {
            dots[currentPage].setTextColor(activeDot[currentPage]);
        }
    }

    /**
     * A smaller private method to make the status bar transparent
     */

    private void setTransparentStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The system bar background flag is added first
            // Then set color after this
            Window window = getWindow();

			// setStatusBarColor takes effect only while this flag is set.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

   private int getNextIndex(int offset){
		return pager.getCurrentItem() + offset;
    }


	//Skip button, which closes the slides
    protected void skipToEnd(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Enabling transparent bar for Lollipop & Above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets slide content extend behind the status bar, which is made transparent below.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

		pager = findViewById(R.id.view_pager);
		dotsLayout = findViewById(R.id.layoutDots);
		skipButton = findViewById(R.id.btn_skip);
		nextButton = findViewById(R.id.btn_next);

		//Calling our respective layouts
		slideLayouts = new int[]{
				R.layout.welcome_slide1,
				R.layout.welcome_slide2,
				R.layout.welcome_slide3,
				R.layout.welcome_slide4,
				R.layout.welcome_slide5};

		// onPageSelected does not fire for the first page, so its dots are drawn here. This must
		// come after slideLayouts is assigned.
		updateDots(0);
		// Setting transparent status bar
		setTransparentStatusBar();
		PageAdapter pageAdapter = new PageAdapter();
		pager.setAdapter(pageAdapter);
		//We add a page change listener so the dots and buttons follow the swipe gesture
		pager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipToEnd();
            }
        });

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			// checking for last page
			// if last page, the slides are closed
			int current = getNextIndex(1);
			if (current < slideLayouts.length) {
				// move to next screen
				pager.setCurrentItem(current);
			} else {
				skipToEnd();
			}
			}
			});

    }
}
