/*
 * Favorites response grouping four separate lists: stores, styles, posts and technicians, each
 * typed by its element class.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class FavoritesItem extends CommonData {
    public List<StoreListInfo> storeList;
    public List<StyleInfo> propList;
    public List<PostedItem> postList;
    public List<TechPersonListInfo> techList;
}
