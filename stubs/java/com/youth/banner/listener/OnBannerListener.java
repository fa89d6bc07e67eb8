// Stand-in for the youth banner's OnBannerListener: told the position of the picture tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
