/*
 * Shows a list of image-resource thumbnails with a native ad row at every fifth position after the
 * first. getVideoIndex maps positions to list indexes, getItemCount adds the ad rows, and
 * getItemViewType marks positions 5, 10, 15 and so on as ads; all three must agree. Video rows
 * load their thumbnail with Glide and report taps to the listener. Each bind of an ad row starts a
 * new native ad load, and the result is inflated into ad_unified and filled by
 * populateNativeAdView.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Resource ids of the thumbnails, in the order the video rows show them.
     */
    private ArrayList<Integer> imageIdList;
    /**
     * View type codes: 0 for a video row and 1 for an ad row.
     */
    private int videoViewType = 0, adViewType = 1;


    public Activity activity;
    /**
     * Receives the adapter position of the tapped row, not the list index; getVideoIndex converts
     * between the two.
     */
    OnItemClickListener listener;
    SharedPreferences prefs;

    public VideoListAdapter(Activity activity, ArrayList<Integer> imageIdList, OnItemClickListener listener) {
        this.activity = activity;
        this.imageIdList = imageIdList;
        this.listener = listener;

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    // Maps an adapter position to an index in imageIdList, skipping the ad slots.
    public int getVideoIndex(int adapterIndex) {
        // Example: positions 0 to 4 give indexes 0 to 4, positions 6 to 9 give 5 to 8, and
        // position 11 gives 11 - 2 = 9.
        return adapterIndex - (adapterIndex / 5);
    }

    /**
     * Ad rows are added only when there are more than 5 videos, one after the first 5 videos and
     * one per 4 after that, matching h and getVideoIndex. Example: 12 videos give 2 ad rows and
     * 14 positions, with ads at 5 and 10.
     */
    @Override
    public int getItemCount() {
        int adsCount = 0;
        // The size > 0 test is already implied by size > 5. Example: 6 videos give (6 - 2) / 4 = 1
        // ad row and 7 positions, while 5 videos give no ad rows.
        if (imageIdList.size() > 0 && imageIdList.size() > 5) {
            adsCount = (imageIdList.size() - 2) / 4;
        }
        return imageIdList.size() + adsCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The position > 0 test keeps row 0 a video even though 0 % 5 is 0.
        if (position > 0 && position % 5 == 0) {
            return adViewType;
        }

        return videoViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The type is worked out again from the position; it matches the holder because
        // onCreateViewHolder got its type from the same method.
        int viewType = getItemViewType(position);
        if (viewType == videoViewType) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // A thumbnail that fails to load shows icon128 instead.
            com.bumptech.glide.Glide.with(activity)
                    .load(imageIdList.get(getVideoIndex(position)))
                    .error(R.drawable.icon128).into(videoHolder.thumbnail);
            videoHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the listener gets the row's
                    // current position. It can be NO_POSITION, which is -1, while the row is being
                    // removed.
                    listener.onItemClick(v, videoHolder.getAdapterPosition());
                }
            });
        }
        else if (viewType == adViewType) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Every step from building the loader to sending the request is inside this try. Any
            // exception is dropped, and the row stays as it was.
            try
            {
                // A new loader is built and a request sent on every bind of an ad row, so an ad
                // row scrolled back into view loads another ad. The unit id comes from the
                // ffasaxad_native preference and is empty if unset.
                com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity,
                        prefs.getString("ffasaxad_native", ""));
                builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        // Each ad row holds the ad it shows. The row's earlier ad goes through
                        // destroy() before it is replaced.
                        if (adHolder.nativeAd != null) {
                            adHolder.nativeAd.destroy();
                        }
                        adHolder.nativeAd = unifiedNativeAd;
                        // Inflated with no parent, then added after removeAllViews, so the
                        // container holds exactly one ad view.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        adHolder.adContainer.removeAllViews();
                        adHolder.adContainer.addView(adView);
                    }
                });
                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                // The failure callback only calls super, so a failed load leaves the row's
                // container unchanged.
                com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == videoViewType)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_layout_video_list, parent, false);

            return new VideoViewHolder(itemView);
        }

        else if (viewType == adViewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_ap_recyclerview_ad, parent, false);

            return new AdViewHolder(itemView);
        }

        // getItemViewType only produces 0 and 1, so both cases above are handled before this line.
        return null;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Holds the container the ad view goes into, plus the ad currently shown, so the next load for
     * this holder can destroy the old ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public TextView label;
        private com.google.android.gms.ads.nativead.NativeAd nativeAd;

        AdViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.ap_tvLabel);
            adContainer = (FrameLayout) view.findViewById(R.id.ap_rlAdvertisement);
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout container;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.video_list_thumb);
            container = (LinearLayout) view.findViewById(R.id.llMain);
        }
    }


    /**
     * Registers each asset view with the NativeAdView, then fills the headline and the media. It
     * shows or hides the call to action, icon, price, store and stars depending on whether the ad
     * has them. A missing call to action, price, store or rating is made INVISIBLE and keeps its
     * space, while a missing icon is set to GONE. setNativeAd comes last, after every asset view
     * is registered.
     */
    private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
