/*
 * Wraps another RecyclerView adapter and interleaves ad rows with its rows, placing one ad row
 * after each group of interval wrapped rows. Position arithmetic maps every row position either to
 * an ad slot or back to an index in the wrapped adapter. Each ad row's holder starts its own
 * native-ad load when it is created, and its container is revealed only when an ad arrives.
 * Instances come only from Builder, which must set an interval above zero, because getItemCount
 * divides by it.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.AdRequest;

/**
 * Shows the wrapped adapter's rows with a native-ad row after every {@code interval} of them.
 * An ad row stays hidden until an ad has loaded into it.
 */
public class NativeAdAdapter extends DelegatingAdapter {
    /**
     * Must differ from every view type the wrapped adapter returns, or those rows would be created
     * as ad containers.
     */
    private static final int AD_VIEW_TYPE = 1000;
    private final String adUnitId;
    private final int interval;

    @SuppressWarnings("unchecked")
    private NativeAdAdapter(String adUnitId, RecyclerView.Adapter<?> adapter, int interval) {
        super((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter);
        this.adUnitId = adUnitId;
        this.interval = interval;
    }

    /** The wrapped adapter's position for a row position that is not an ad row. */
    private int getItemIndex(int position) {
        // Subtracts the ad rows that come before position. Example with interval 3: positions 0, 1
        // and 2 map to 0, 1 and 2; position 3 is an ad; positions 4, 5 and 6 map to 4-1=3, 4 and
        // 5.
        return position - position / (interval + 1);
    }

    private boolean isAd(int position) {
        // Every (interval+1)th row is an ad; with interval 3 that is positions 3, 7, 11 and so on.
        return (position + 1) % (interval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Adds one ad row per full group. Example: 10 items with interval 3 give 10 + 3 = 13 rows,
        // with ads at 3, 7 and 11, and the last row, 12, maps to item 12 - 3 = 9. A trailing
        // partial group gets no ad after it.
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-ad positions report the wrapped adapter's own view type for the mapped index.
        return isAd(position) ? AD_VIEW_TYPE : super.getItemViewType(getItemIndex(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows have nothing to bind; their content comes from the load started in
        // onCreateViewHolder.
        if (!isAd(position)) {
            super.onBindViewHolder(holder, getItemIndex(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) {
            return super.onCreateViewHolder(parent, viewType);
        }
        final Context context = parent.getContext();
        final FrameLayout adContainer = new FrameLayout(context);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until an ad loads, so an ad row whose load never succeeds takes up no space.
        adContainer.setVisibility(View.GONE);
        // With ads switched off, the container stays empty and hidden, but the row still counts in
        // getItemCount.
        if (AdConfig.adsEnabled) {
            // A request goes out only when an ad holder is created, so recycled ad holders keep
            // their first ad and are not reloaded.
            new AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Inflated with the container as parent so it gets the right layout params,
                    // but not attached; the addView call below attaches it.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                            .inflate(R.layout.ad_unified, adContainer, false);
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // setNativeAd comes after the headline view is registered, so the ad is linked
                    // to a view that already has its asset views.
                    adView.setNativeAd(nativeAd);
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(adContainer) {
        };
    }

    /** Builds a NativeAdAdapter: {@code create(adUnitId, adapter).setInterval(n).build()}. */
    public static class Builder {
        private final String adUnitId;
        private final RecyclerView.Adapter<?> adapter;
        private int interval;

        private Builder(String adUnitId, RecyclerView.Adapter<?> adapter) {
            this.adUnitId = adUnitId;
            this.adapter = adapter;
        }

        public static Builder create(String adUnitId, RecyclerView.Adapter<?> adapter) {
            return new Builder(adUnitId, adapter);
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public NativeAdAdapter build() {
            // Passes the stored adapter on as it is; the wrapped adapter keeps serving its own
            // rows.
            return new NativeAdAdapter(adUnitId, adapter, interval);
        }
    }
}
