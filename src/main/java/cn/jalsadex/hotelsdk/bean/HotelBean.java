/*
 * Extends the HotelItem summary with the detail of one hotel: address and telephone, comment
 * counts and per-aspect scores, service and facility lists, pictures, traffic routes and stay
 * rules. Because it is a HotelItem, a detail object can stand wherever a list entry is expected,
 * and it inherits the id, name, price and coordinates rather than repeating them. It is
 * Serializable through HotelItem, so serialization succeeds only if every list it carries holds
 * serializable elements.
 */
package cn.jalsadex.hotelsdk.bean;

import java.util.List;

public class HotelBean extends HotelItem {
  /**
   * The subclass declares its own serialVersionUID, separate from HotelItem's; changing this value
   * makes HotelBean streams written earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  private String address;
  /**
   * The bad, general and good buckets and the with-picture count are separate fields; nothing here
   * keeps their sum equal to the inherited comment_count, so totals should come from one source
   * consistently.
   */
  private int comment_bad_count;
  /**
   * Per-aspect scores are doubles that default to 0.0 when never set, so a zero can mean either
   * unset or a real zero score.
   */
  private double comment_environment_score;
  private double comment_facilities_score;
  private int comment_general_count;
  private int comment_good_count;
  private int comment_haspic_count;
  private double comment_price_score;
  private double comment_service_score;
  private double comment_traffic_score;
  private String decorate_time;
  /**
   * The four string lists (facilities and the food, hotel and relax services) stay null until they
   * are set.
   */
  private List<String> facilities;
  private List<String> food_services;
  private List<String> hotel_services;
  private String introduce;
  private String map_url;
  private String open_time;
  /**
   * This picture list sits beside the single picture string inherited from HotelItem; the two are
   * set independently and neither is kept in step with the other.
   */
  private List<PictureItem> pictures;

  private List<String> relax_services;
  private String rule_cancel;
  private String rule_live_in;
  private String rule_live_out;
  private String telephone;
  private List<TrafficItem> traffics;

  /**
   * Static accessor for the constant above, named after the field without camel case; because it
   * is static, it is not a bean property.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }

  public String getAddress() {
    return address;
  }

  public int getComment_bad_count() {
    return comment_bad_count;
  }

  public double getComment_environment_score() {
    return comment_environment_score;
  }

  public double getComment_facilities_score() {
    return comment_facilities_score;
  }

  public int getComment_general_count() {
    return comment_general_count;
  }

  public int getComment_good_count() {
    return comment_good_count;
  }

  public int getComment_haspic_count() {
    return comment_haspic_count;
  }

  public double getComment_price_score() {
    return comment_price_score;
  }

  public double getComment_service_score() {
    return comment_service_score;
  }

  public double getComment_traffic_score() {
    return comment_traffic_score;
  }

  public String getDecorate_time() {
    return decorate_time;
  }

  public List<String> getFacilities() {
    return facilities;
  }

  public List<String> getFood_services() {
    return food_services;
  }

  public List<String> getHotel_services() {
    return hotel_services;
  }

  public String getIntroduce() {
    return introduce;
  }

  public String getMap_url() {
    return map_url;
  }

  public String getOpen_time() {
    return open_time;
  }

  public List<PictureItem> getPictures() {
    return pictures;
  }

  public List<String> getRelax_services() {
    return relax_services;
  }

  public String getRule_cancel() {
    return rule_cancel;
  }

  public String getRule_live_in() {
    return rule_live_in;
  }

  public String getRule_live_out() {
    return rule_live_out;
  }

  public String getTelephone() {
    return telephone;
  }

  public List<TrafficItem> getTraffics() {
    return traffics;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setComment_bad_count(int comment_bad_count) {
    this.comment_bad_count = comment_bad_count;
  }

  public void setComment_environment_score(
      double comment_environment_score) {
    this.comment_environment_score = comment_environment_score;
  }

  public void setComment_facilities_score(
      double comment_facilities_score) {
    this.comment_facilities_score = comment_facilities_score;
  }

  public void setComment_general_count(int comment_general_count) {
    this.comment_general_count = comment_general_count;
  }

  public void setComment_good_count(int comment_good_count) {
    this.comment_good_count = comment_good_count;
  }

  public void setComment_haspic_count(int comment_haspic_count) {
    this.comment_haspic_count = comment_haspic_count;
  }

  public void setComment_price_score(double comment_price_score) {
    this.comment_price_score = comment_price_score;
  }

  public void setComment_service_score(
      double comment_service_score) {
    this.comment_service_score = comment_service_score;
  }

  public void setComment_traffic_score(
      double comment_traffic_score) {
    this.comment_traffic_score = comment_traffic_score;
  }

  public void setDecorate_time(String decorate_time) {
    this.decorate_time = decorate_time;
  }

  /**
   * List setters keep the caller's list by reference, so later changes to it show through the
   * getter and are serialized with this bean.
   */
  public void setFacilities(List<String> facilities) {
    this.facilities = facilities;
  }

  public void setFood_services(List<String> food_services) {
    this.food_services = food_services;
  }

  public void setHotel_services(List<String> hotel_services) {
    this.hotel_services = hotel_services;
  }

  public void setIntroduce(String introduce) {
    this.introduce = introduce;
  }

  public void setMap_url(String map_url) {
    this.map_url = map_url;
  }

  public void setOpen_time(String open_time) {
    this.open_time = open_time;
  }

  public void setPictures(List<PictureItem> pictures) {
    this.pictures = pictures;
  }

  public void setRelax_services(List<String> relax_services) {
    this.relax_services = relax_services;
  }

  public void setRule_cancel(String rule_cancel) {
    this.rule_cancel = rule_cancel;
  }

  public void setRule_live_in(String rule_live_in) {
    this.rule_live_in = rule_live_in;
  }

  public void setRule_live_out(String rule_live_out) {
    this.rule_live_out = rule_live_out;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public void setTraffics(List<TrafficItem> traffics) {
    this.traffics = traffics;
  }
}
