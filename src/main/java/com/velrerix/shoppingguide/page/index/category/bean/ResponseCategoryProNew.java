package com.velrerix.shoppingguide.page.index.category.bean;

import com.dtk.lib_base.entity.BaseResult;

import java.util.List;

/**
 * r=list/cates 的应答：一级分类列表。
 */
public class ResponseCategoryProNew extends BaseResult<List<CategoryLevel1>> {
}
