/*
 * Gathers into one object a HangYeModel, a HomeAdvertInfoModel and six lists of entry models.
 * Every field is created at construction, so a new instance holds two empty objects and six empty
 * lists rather than nulls. Only the two single objects carry the InstanceModel marker; the lists
 * do not.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * 首页的数据Model
 */
public class MainDataModel {

    @InstanceModel
    private HangYeModel dustry_info = new HangYeModel();
    private ArrayList<AdvertModel> advert_list = new ArrayList<AdvertModel>();
    private ArrayList<HongBaoLeiXingModel> red_class_list = new ArrayList<HongBaoLeiXingModel>();
    /**
     * news_list here holds GongGaoModel items, not the HangYeXinWenModel used by the list of the
     * same name in HangYeZiXunModel, so the two are not interchangeable.
     */
    private ArrayList<GongGaoModel> news_list = new ArrayList<GongGaoModel>();
    private ArrayList<HuoDongModel> activity_photo_list = new ArrayList<HuoDongModel>();
    /**
     * Holds HongBaoGuangGaoModel, whereas HotProjectRecommendModel uses the same field name for
     * HotRecommendListModel.
     */
    private ArrayList<HongBaoGuangGaoModel> red_advert_list = new ArrayList<HongBaoGuangGaoModel>();
    private ArrayList<MainDemandClassListModel> demand_class_list = new ArrayList<MainDemandClassListModel>();
    @InstanceModel
    private HomeAdvertInfoModel home_advert_info = new HomeAdvertInfoModel();//首页跳转信息

    public HomeAdvertInfoModel getHome_advert_info() {
        return home_advert_info;
    }

    /**
     * Setters store the given reference, so passing null replaces the empty default and later
     * reads return null.
     */
    public void setHome_advert_info(HomeAdvertInfoModel home_advert_info) {
        this.home_advert_info = home_advert_info;
    }

    public HangYeModel getDustry_info() {
        return dustry_info;
    }

    public void setDustry_info(HangYeModel dustry_info) {
        this.dustry_info = dustry_info;
    }

    public ArrayList<AdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<AdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public ArrayList<HongBaoLeiXingModel> getRed_class_list() {
        return red_class_list;
    }

    public void setRed_class_list(ArrayList<HongBaoLeiXingModel> red_class_list) {
        this.red_class_list = red_class_list;
    }

    public ArrayList<GongGaoModel> getNews_list() {
        return news_list;
    }

    public void setNews_list(ArrayList<GongGaoModel> news_list) {
        this.news_list = news_list;
    }

    public ArrayList<HuoDongModel> getActivity_photo_list() {
        return activity_photo_list;
    }

    public void setActivity_photo_list(ArrayList<HuoDongModel> activity_photo_list) {
        this.activity_photo_list = activity_photo_list;
    }

    public ArrayList<HongBaoGuangGaoModel> getRed_advert_list() {
        return red_advert_list;
    }

    public void setRed_advert_list(ArrayList<HongBaoGuangGaoModel> red_advert_list) {
        this.red_advert_list = red_advert_list;
    }

    public ArrayList<MainDemandClassListModel> getDemand_class_list() {
        return demand_class_list;
    }

    public void setDemand_class_list(ArrayList<MainDemandClassListModel> demand_class_list) {
        this.demand_class_list = demand_class_list;
    }

}
