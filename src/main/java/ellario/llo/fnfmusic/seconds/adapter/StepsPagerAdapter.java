/*
 * Builds one ViewPager page per configured step screen and hands every Next tap back to the
 * listener. The owner sets the screens and the listener before the pager asks for pages.
 * instantiateItem inflates steps_item, fills in the background, title and progress, and wires the
 * button. setNextItem then chooses between scrolling on and leaving the steps. Each page is the
 * inflated view itself, which is why isViewFromObject compares by identity.
 */
package ellario.llo.fnfmusic.seconds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.data.api.model.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per step screen: its background, title, how far through the steps it is, and a Next
 * button reported to the OnStepItemClickListener.
 */
public class StepsPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 before setScreens; setScreens keeps the given list itself.
     */
    private List<Screen> screens = new ArrayList<>();
    private OnStepItemClickListener onStepItemClickListener;

    public void setScreens(List<Screen> screens) {
        this.screens = screens;
    }

    public void setOnStepItemClickListener(OnStepItemClickListener onStepItemClickListener) {
        this.onStepItemClickListener = onStepItemClickListener;
    }

    /**
     * Moves on from the page at position: past the last page, to the activity that follows.
     */
    public void setNextItem(int position) {
        // The last position ends the steps: with 3 screens, position 2 opens the next activity,
        // while positions 0 and 1 scroll to the following page.
        if (position == screens.size() - 1) {
            onStepItemClickListener.onOpenAppropriateActivity();
        } else {
            onStepItemClickListener.onScrollToNext(position);
        }
    }

    @Override
    public int getCount() {
        return screens.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Screen screen = screens.get(position);
        final View page = LayoutInflater.from(container.getContext())
                .inflate(R.layout.steps_item, container, false);

        // Only an "image" background that has a URL is loaded through Picasso; otherwise the image
        // view is left as inflated.
        if (screen.getBackgroundType().equals("image") && screen.getBackground() != null) {
            Picasso.get().load(screen.getBackground())
                    .into((ImageView) page.findViewById(R.id.steps_item_image));
        }

        // Only the first item named title_text_view sets the title; a screen without one keeps the
        // title view as inflated.
        for (ViewItem item : screen.getViewItems()) {
            if (item.getName().equals("title_text_view")) {
                ((TextView) page.findViewById(R.id.steps_item_title)).setText(item.getText());
                break;
            }
        }

        final ProgressBar progressBar = page.findViewById(R.id.steps_item_progress);
        // The max is the step count and the progress is 1-based, so the second of three pages
        // shows 2 of 3 and the last page shows a full bar.
        progressBar.setMax(screens.size());
        progressBar.setProgress(position + 1);

        final CircularProgressButton button = page.findViewById(R.id.steps_item_next_button);
        // The lambda captures this page's position, so each button reports its own page, along
        // with the button and bar for the listener to change.
        button.setOnClickListener(view ->
                onStepItemClickListener.onNextClick(position, button, progressBar));

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned, since that view is also the page's key
        // object.
        container.removeView((View) object);
    }

    public interface OnStepItemClickListener {
        void onNextClick(int position, CircularProgressButton button, ProgressBar progressBar);

        void onScrollToNext(int nextPosition);

        void onOpenAppropriateActivity();
    }

}
