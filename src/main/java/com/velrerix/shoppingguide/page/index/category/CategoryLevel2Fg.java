/*
 * Shows one first-level category's second-level entries as a three-column grid of name and image
 * cells. Tapping a cell opens NineGatherGoodsListActivity with that entry's name and tag. The
 * CategoryLevel1 travels in the fragment arguments as a Serializable, which is why it and its
 * Level2 entries implement Serializable.
 */
package com.velrerix.shoppingguide.page.index.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.velrerix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.velrerix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;

/**
 * 一个一级分类的页面：二级分类的格子，点击打开该分类的商品集合页。
 */
public class CategoryLevel2Fg extends Fragment {

    public static CategoryLevel2Fg newInstance(CategoryLevel1 level1) {
        Bundle args = new Bundle();
        // The key "level1" must match the one read back in onCreateView.
        args.putSerializable("level1", level1);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the cast depends on that layout.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        CategoryLevel1 level1 = (CategoryLevel1) getArguments().getSerializable("level1");
        BaseQuickAdapter<CategoryLevel1.Level2, BaseViewHolder> adapter =
                new BaseQuickAdapter<CategoryLevel1.Level2, BaseViewHolder>(R.layout.item_nine_navigation, level1.getSub()) {
                    @Override
                    protected void convert(BaseViewHolder helper, CategoryLevel1.Level2 item) {
                        helper.setText(R.id.tv_navigation_title, item.getName());
                        ImageLoader.load(item.getImage(), helper.getView(R.id.img_navigation_pic), 0);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            CategoryLevel1.Level2 level2 = level1.getSub().get(position);
            Intent intent = new Intent(getActivity(), NineGatherGoodsListActivity.class);
            // The entry's name and tag go to the goods list page as extras; the tag names the
            // entry's goods collection.
            intent.putExtra("intent_title", level2.getName());
            intent.putExtra("intent_tag", level2.getTag());
            startActivity(intent);
        });
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler.setAdapter(adapter);
        return recycler;
    }
}
