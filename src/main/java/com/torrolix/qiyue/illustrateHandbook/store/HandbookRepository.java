/*
 * Builds handbook list entries and single details from stored records under the handbook channel.
 * JSON field names come from the R.array.illustrate_info string array by index, so these indexes
 * must match that array's order. Each query opens its own TopicDatabaseHelper and closes it in a
 * finally block. A database failure gives null. A JSON failure drops the record from the list, or
 * leaves the detail only partly filled.
 */
package com.torrolix.qiyue.illustrateHandbook.store;

import android.content.Context;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustrateDetail;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.update.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HandbookRepository {

	/**
	 * Returns null if the query failed. A record whose JSON fails to parse is skipped, so the list
	 * can be shorter than the stored records.
	 */
	public static List<IllustratedHandbook> getHandbooks(Context context) {
		List<IllustratedHandbook> handbookList=null;
		String[] illustrate_info = context.getResources().getStringArray(R.array.illustrate_info);
		List<StoredRecord> srList = queryHandbooks(context);
		if(srList != null) {
			handbookList = new ArrayList<IllustratedHandbook>();
			for(int i = 0; i < srList.size(); i++) {
				IllustratedHandbook ih = new IllustratedHandbook();
				StoredRecord sr = srList.get(i);
				try {
					ih.setOffLine(sr.isAvailable());
					JSONObject js = new JSONObject(sr.getJson());
					ih.setPpid(js.getInt(illustrate_info[5]));
					ih.setId(js.getInt(illustrate_info[6]));
					ih.setTitle(js.getString(illustrate_info[1]));
					ih.setLeafPicAddress(js.getString(illustrate_info[2]));
					// The entry is added only after all four fields are read; a missing key drops
					// the entry entirely.
					handbookList.add(ih);
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return handbookList;
	}

	/**
	 * Returns null when no record is found or the query failed. Fields are set in order, so a JSON
	 * error leaves the fields that follow it unset.
	 */
	public static IllustrateDetail getHandbookById(Context context, String id) {
		IllustrateDetail detail=null;
		String[] illustrate_info = context.getResources().getStringArray(R.array.illustrate_info);
		StoredRecord sd = queryHandbookById(context,id);
		if(sd != null) {
			detail = new IllustrateDetail();
			detail.setOffLine(sd.isAvailable());
			try {
				JSONObject js = new JSONObject(sd.getJson());
				// Field 8 holds a nested JSON string whose "$date" value is formatted as
				// yyyy-MM-dd. A missing or broken date leaves the other fields to be read.
				try {
					detail.setRemark(DateUtils.formatDate(Long.valueOf(
					(new JSONObject(js.getString(illustrate_info[8]))).getLong("$date")), "yyyy-MM-dd"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Fields 0 and 3 may be absent or null. Fields 1, 2, 5, 6 and 7 are required, and
				// a missing one stops the remaining setters through the outer catch.
				if(!js.isNull(illustrate_info[0])) {
					detail.setAttributeTwo(js.getString(illustrate_info[0]));
				}
				detail.setAttributeOne(js.getString(illustrate_info[1]));
				detail.setImagePath(js.getString(illustrate_info[2]));
				if(!js.isNull(illustrate_info[3])) {
					detail.setSubtitle(js.getString(illustrate_info[3]));
				}
				detail.setImageType(js.getString(illustrate_info[5]));
				detail.setImageType(js.getString(illustrate_info[6]));
				detail.setContent(js.getString(illustrate_info[7]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return detail;
	}
	
	private static List<StoredRecord> queryHandbooks(Context context) {
		TopicDatabaseHelper helper = new TopicDatabaseHelper(context);
		try {
			return helper.queryChildrenByParentId(ChannelId.ILLUSTRATEHANDBOOK.getCode());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs after the return value is computed, so the helper is closed on success and on
			// failure alike.
			helper.close();
		}
	}
	
	private static StoredRecord queryHandbookById(Context context, String id) {
		TopicDatabaseHelper helper = new TopicDatabaseHelper(context);
		try {
			return helper.queryByCurrentId(id);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			helper.close();
		}
	}
}
