/*
 * Holds the hotel search choices a user builds up (current position or city, one position filter,
 * brand, hotel, keyword, dates, price range, star rank, services, sort order and radius) and turns
 * them into a new SearchParams on each getSearchParams call. setLocationBean and setCityBean first
 * clear every place-related filter and the sort order, so a place should be chosen before its
 * filters. The six position keys are mutually ranked: only the first non-null one is sent, and
 * their presence decides whether the search is a nearby search. The string methods render the same
 * state as display labels.
 */
package cn.jalsadex.hoteldemo.manager;

import android.text.TextUtils;

import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.param.HotelLevel;
import cn.jalsadex.hoteldemo.param.OrderBy;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.param.CoordType;
import cn.jalsadex.hotelsdk.param.SearchParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchParamsManager {
	/**
	 * Radius that resetOrderBy applies for distance sorting; its value of 4000 reaches
	 * SearchParams through setDistance in getSearchParams.
	 */
	public static FilterOption DEFAULT_DISTANCE = new FilterOption("4公里内",
			"distance", 4000);

	/**
	 * Replaced by a new object on each getSearchParams call, so a previously returned SearchParams
	 * is not changed by later calls.
	 */
	private SearchParams mSearchParams;

	private CityBean mCityBean;

	/**
	 * When set, it supplies the city id ahead of mCityBean, and with no position key it also
	 * supplies the coordinates for a nearby search.
	 */
	private LocationBean mLocationBean;

	/**
	 * 经纬度的参考系
	 *
	 */
	protected CoordType mCoordType = CoordType.BAIDU0911;

	/**
	 * Position keys: getSearchParams sends only the first non-null one in the order esd, area,
	 * subway, attractions, station, location.
	 */
	private FilterOption mEsdKey;

	private FilterOption mAreaKey;

	private FilterOption mSubwayKey;

	private FilterOption mAttractionsKey;

	private FilterOption mLocationKey;

	private FilterOption mStationKey;

	private FilterOption mChainKey;

	private FilterOption mHotelKey;

	/**
	 * Radius filter; only its value is sent, and only when it is non-null.
	 */
	private FilterOption mDistance;

	private String keyword;

	private int mRank = HotelLevel.DEFAULT;

	private Date mDateFrom;

	private Date mDateTo;

	/**
	 * A null or empty list sends no services filter.
	 */
	private List<FilterOption> mServices = null;

	private int mOrderby = OrderBy.DEFAULT;

	/**
	 * Price bounds. Equal values, as with the default 0 and 0, show no price text, and a max of
	 * Integer.MAX_VALUE is shown as open-ended.
	 */
	private int mPriceMin = 0;

	private int mPriceMax = 0;

	/**
	 * Builds the query by copying every field. City id, coordinates and position id follow the
	 * precedence rules, and fields that are null or empty are left unset, except keyword and
	 * dates, which are always copied.
	 */
	public SearchParams getSearchParams() {
		mSearchParams = new SearchParams();
		if (mLocationBean != null) {
			mSearchParams.setCityId(mLocationBean.getCity_id());
			// Coordinates and their reference system are sent only when no position key narrows
			// the search.
			if (isSearchAround()) {
				mSearchParams.setLat(mLocationBean.getLat());
				mSearchParams.setLng(mLocationBean.getLng());
				mSearchParams.setGpsType(mCoordType);
			}
		} else if (mCityBean != null) {
			mSearchParams.setCityId(mCityBean.getCityid());
		}
		if (mEsdKey != null) {
			mSearchParams.setEsdId(mEsdKey.getId());
		} else if (mAreaKey != null) {
			mSearchParams.setAreaId(mAreaKey.getId());
		} else if (mSubwayKey != null) {
			mSearchParams.setLocationId(mSubwayKey.getId());
		} else if (mAttractionsKey != null) {
			mSearchParams.setLocationId(mAttractionsKey.getId());
		} else if (mStationKey != null) {
			mSearchParams.setLocationId(mStationKey.getId());
		} else if (mLocationKey != null) {
			mSearchParams.setLocationId(mLocationKey.getId());
		}

		if (mDistance != null) {
			mSearchParams.setDistance(mDistance.getValue());
		}
		mSearchParams.setKeyword(keyword);
		if (mHotelKey != null) {
			mSearchParams.setHotelId(mHotelKey.getId());
		}
		if (mChainKey != null) {
			mSearchParams.setChainId(mChainKey.getId());
		}
		mSearchParams.setDate_from(mDateFrom);
		mSearchParams.setDate_to(mDateTo);
		mSearchParams.setPrice_min(mPriceMin);
		mSearchParams.setPrice_max(mPriceMax);
		mSearchParams.setRank(mRank);
		// Sends the id of each selected service option, keeping list order.
		if (mServices != null && mServices.size() > 0) {
			List<String> services = new ArrayList<String>();
			for (FilterOption key : mServices) {
				services.add(key.getId());
			}

			mSearchParams.setServices(services);
		}
		mSearchParams.setOrderBy(mOrderby);
		return mSearchParams;
	}

	/**
	 * Chain, hotel and keyword do not affect this check; only a known position with none of the
	 * six position keys counts as a nearby search.
	 */
	public boolean isSearchAround() {
		return mLocationBean != null
				&& mEsdKey == null
				&& mSubwayKey == null
				&& mAreaKey == null
				&& mStationKey == null
				&& mAttractionsKey == null
				&& mLocationKey == null;
	}

	/**
	 * The first matching case wins, in this order: nearby address, subway, station, attractions,
	 * location, esd, area, chain, keyword, and finally the city name, taken from mCityBean if
	 * present and otherwise from mLocationBean.
	 */
	public String getTipString() {
		if (isSearchAround()) {
			return String.format("距离：%s", mLocationBean.getAddress());
		} else if (mSubwayKey != null) {
			return String.format("距离：%s", mSubwayKey.getTitle());
		} else if (mStationKey != null) {
			return String.format("距离：%s", mStationKey.getTitle());
		} else if (mAttractionsKey != null) {
			return String.format("距离：%s", mAttractionsKey.getTitle());
		} else if (mLocationKey != null) {
			return String.format("距离：%s", mLocationKey.getTitle());
		} else if (mEsdKey != null) {
			return String.format("范围：%s", mEsdKey.getTitle());
		} else if (mAreaKey != null) {
			return String.format("范围：%s", mAreaKey.getTitle());
		} else if (mChainKey != null) {
			return String.format("品牌：%s", mChainKey.getTitle());
		} else if (!TextUtils.isEmpty(keyword)) {
			return String.format("关键词：%s", keyword);
		} else {
			if (mCityBean != null) {
				return String.format("范围：%s", mCityBean.getcName());
			} else {
				return String.format("范围：%s", mLocationBean.getCity_name());
			}
		}
	}

	/**
	 * Returns null when neither a position nor a city has been set.
	 */
	public String getCityId() {
		if (mLocationBean != null) {
			return mLocationBean.getCity_id();
		} else if (mCityBean != null) {
			return mCityBean.getCityid();
		}
		return null;
	}

	/**
	 * Clears everything tied to the old place and the sort order, but keeps dates, price bounds
	 * and rank.
	 */
	private void resetCity() {
		mLocationBean = null;
		mCityBean = null;
		mEsdKey = null;
		mAreaKey = null;
		mSubwayKey = null;
		mAttractionsKey = null;
		mStationKey = null;
		mLocationKey = null;
		mHotelKey = null;
		mChainKey = null;
		mDistance = null;
		keyword = null;
		mServices = null;
		mOrderby = OrderBy.DEFAULT;
	}

	/**
	 * A point-like key (attractions, subway, station, location), or a known position with any
	 * other filter state, gives nearest-first order with the 4 km radius. A city alone, or a city
	 * with an esd or area key, gives default order and no radius.
	 */
	public void resetOrderBy() {
		mOrderby = OrderBy.DEFAULT;
		mDistance = null;
		if (mAttractionsKey != null || mSubwayKey != null || mStationKey != null
				|| mLocationKey != null) {
			mOrderby = OrderBy.DISTANCE_NEAR_TO_FAR;
			mDistance = DEFAULT_DISTANCE;
		} else if (mLocationBean != null) {
			mOrderby = OrderBy.DISTANCE_NEAR_TO_FAR;
			mDistance = DEFAULT_DISTANCE;
		}
	}

	public LocationBean getLocationBean() {
		return mLocationBean;
	}

	public void setLocationBean(LocationBean locationBean) {
		// Clearing happens before the assignment; in the reverse order resetCity would wipe the
		// new position.
		resetCity();
		mLocationBean = locationBean;
	}

	public CityBean getCityBean() {
		return mCityBean;
	}

	public void setCityBean(CityBean cityBean) {
		// Like setLocationBean, this clears mLocationBean, so the city then supplies the city id.
		resetCity();
		mCityBean = cityBean;
	}

	/**
	 * Leaves radius and sort order unchanged; resetOrderBy recomputes them from the remaining
	 * state.
	 */
	public void resetPositionParams() {
		mEsdKey = null;
		mAreaKey = null;
		mSubwayKey = null;
		mAttractionsKey = null;
		mLocationKey = null;
		mStationKey = null;
	}

	/**
	 * Dates, price bounds, rank, services, radius and sort order survive this reset.
	 */
	public void resetFilterParams() {
		resetPositionParams();
		mHotelKey = null;
		mChainKey = null;
		keyword = null;
	}

	public void setEsdKey(FilterOption key) {
		mEsdKey = key;
	}

	public FilterOption getEsdKey() {
		return mEsdKey;
	}

	public void setAreaKey(FilterOption key) {
		mAreaKey = key;
	}

	public FilterOption getAreaKey() {
		return mAreaKey;
	}

	public void setAttractionsKey(FilterOption key) {
		mAttractionsKey = key;
	}

	public FilterOption getAttractionsKey() {
		return mAttractionsKey;
	}

	public void setSubwayKey(FilterOption key) {
		mSubwayKey = key;
	}

	public FilterOption getSubwayKey() {
		return mSubwayKey;
	}

	public void setStationKey(FilterOption key) {
		mStationKey = key;
	}

	public FilterOption getStationKey() {
		return mStationKey;
	}

	public void setLocationKey(FilterOption key) {
		mLocationKey = key;
	}

	public FilterOption getLocationKey() {
		return mLocationKey;
	}

	public void setHotelKey(FilterOption key) {
		mHotelKey = key;
	}

	public FilterOption getHotelKey() {
		return mHotelKey;
	}

	public void setChainKey(FilterOption key) {
		mChainKey = key;
	}

	public FilterOption getChainKey() {
		return mChainKey;
	}

	public void setKeyword(String key) {
		keyword = key;
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Joins the keyword, the ranked position title, the hotel title and the chain title with
	 * commas, skipping absent parts. For example, keyword "A", area "B" and chain "C" give
	 * "A,B,C".
	 */
	public String getHomeFilterString() {
		StringBuilder sBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(keyword)) {
			if (sBuilder.length() == 0) {
				sBuilder.append(keyword);
			}
		}

		FilterOption key = null;
		if (mEsdKey != null) {
			key = mEsdKey;
		} else if (mAreaKey != null) {
			key = mAreaKey;
		} else if (mSubwayKey != null) {
			key = mSubwayKey;
		} else if (mAttractionsKey != null) {
			key = mAttractionsKey;
		} else if (mStationKey != null) {
			key = mStationKey;
		} else if (mLocationKey != null) {
			key = mLocationKey;
		}
		if (key != null) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			sBuilder.append(key.getTitle());
		}
		if (mHotelKey != null) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			sBuilder.append(mHotelKey.getTitle());
		}
		if (mChainKey != null) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			sBuilder.append(mChainKey.getTitle());
		}

		return sBuilder.toString();
	}

	/**
	 * Title of the highest-ranked position key, or an empty string when none is set.
	 */
	public String getPositionString() {
		StringBuilder sBuilder = new StringBuilder();
		FilterOption key = null;
		if (mEsdKey != null) {
			key = mEsdKey;
		} else if (mAreaKey != null) {
			key = mAreaKey;
		} else if (mSubwayKey != null) {
			key = mSubwayKey;
		} else if (mAttractionsKey != null) {
			key = mAttractionsKey;
		} else if (mStationKey != null) {
			key = mStationKey;
		} else if (mLocationKey != null) {
			key = mLocationKey;
		}
		if (key != null) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			sBuilder.append(key.getTitle());
		}
		return sBuilder.toString();
	}

	/**
	 * For example, min 200 and max 500 with a positive rank give "￥200-￥500" followed by a comma
	 * and the star label, and min 300 with max Integer.MAX_VALUE gives "￥300以上".
	 */
	public String getPriceStarString() {
		StringBuilder sBuilder = new StringBuilder();
		if (mPriceMin != mPriceMax) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			if (mPriceMax == Integer.MAX_VALUE) {
				sBuilder.append(String.format("￥%s以上", mPriceMin));
			} else {
				sBuilder.append(String.format("￥%s-￥%s", mPriceMin, mPriceMax));
			}
		}
		if (mRank > 0) {
			if (sBuilder.length() > 0) {
				sBuilder.append(",");
			}
			sBuilder.append(getStarString());
		}
		return sBuilder.toString();
	}

	/**
	 * Any rank outside the five listed levels yields an empty string.
	 */
	public String getStarString() {
		StringBuilder sBuilder = new StringBuilder();
		switch (mRank) {
		case HotelLevel.LEVEL_CHAIN:
			sBuilder.append("快捷连锁");
			break;
		case HotelLevel.LEVEL_TWO:
			sBuilder.append("二星/经济");
			break;
		case HotelLevel.LEVEL_THREE:
			sBuilder.append("三星/舒适");
			break;
		case HotelLevel.LEVLE_FOUR:
			sBuilder.append("四星/高档");
			break;
		case HotelLevel.LEVLE_FIVE:
			sBuilder.append("五星/豪华");
			break;

		default:
			break;
		}
		return sBuilder.toString();
	}

	public FilterOption getDistance() {
		return mDistance;
	}

	public void setDistance(FilterOption distance) {
		this.mDistance = distance;
	}

	public Date getDateFrom() {
		return mDateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.mDateFrom = dateFrom;
	}

	public Date getDateTo() {
		return mDateTo;
	}

	public void setDateTo(Date dateTo) {
		this.mDateTo = dateTo;
	}

	public int getPriceMin() {
		return mPriceMin;
	}

	/**
	 * No check ties min to max here; getPriceStarString compares them only for equality.
	 */
	public void setPriceMin(int priceMin) {
		this.mPriceMin = priceMin;
	}

	public int getPriceMax() {
		return mPriceMax;
	}

	public void setPriceMax(int priceMax) {
		this.mPriceMax = priceMax;
	}

	public int getOrderby() {
		return mOrderby;
	}

	/**
	 * Later calls to resetOrderBy, setLocationBean or setCityBean overwrite this value.
	 */
	public void setOrderby(int orderby) {
		this.mOrderby = orderby;
	}

	public List<FilterOption> getServices() {
		return mServices;
	}

	/**
	 * The list is kept by reference, so changes the caller makes to it afterwards appear in the
	 * next getSearchParams call.
	 */
	public void setServices(List<FilterOption> services) {
		this.mServices = services;
	}

	public int getRank() {
		return mRank;
	}

	/**
	 * getPriceStarString shows the star label only when the rank is above zero.
	 */
	public void setRank(int rank) {
		this.mRank = rank;
	}
}
