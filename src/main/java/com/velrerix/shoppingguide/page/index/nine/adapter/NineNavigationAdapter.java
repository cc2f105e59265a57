/*
 * Binds navigation entries into item_nine_navigation rows with a title and an image. It sets no
 * click handler, so whoever creates it attaches one, as NineNewPresenter does.
 */
package com.velrerix.shoppingguide.page.index.nine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNavigationBean;

import java.util.List;

/**
 * 9.9 栏目顶部导航：图标加名称。
 */
public class NineNavigationAdapter extends BaseQuickAdapter<NineNavigationBean, BaseViewHolder> {

    public NineNavigationAdapter(List<NineNavigationBean> data) {
        super(R.layout.item_nine_navigation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NineNavigationBean item) {
        helper.setText(R.id.tv_navigation_title, item.getTitle());
        // The image goes into the SuperDraweeView found by this id, so the layout must hold a view
        // of that type.
        ImageLoader.load(item.getImage(), (SuperDraweeView) helper.getView(R.id.img_navigation_pic), 20);
    }
}
