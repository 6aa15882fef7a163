/*
 * Pairs a list of AdvertModel with a list of HotRecommendListModel.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

public class HotProjectRecommendModel {

    /**
     * Neither list is created here, so both stay null until set and callers must check before
     * iterating.
     */
    private ArrayList<AdvertModel> advert_list;
    private ArrayList<HotRecommendListModel> red_advert_list;

    public ArrayList<AdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public ArrayList<HotRecommendListModel> getRed_advert_list() {
        return red_advert_list;
    }

    public void setRed_advert_list(ArrayList<HotRecommendListModel> red_advert_list) {
        this.red_advert_list = red_advert_list;
    }
}
