// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner) (no registry serves it here): only the members the app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
