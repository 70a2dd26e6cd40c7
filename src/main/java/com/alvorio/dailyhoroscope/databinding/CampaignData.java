/*
 * Carries three values for one of two unrelated uses, and kind records which constructor built it.
 * Kind 1 holds a campaign id, a campaign name and a context object. Kind 0 holds a card view, an
 * image view and an AppCompat image view in the same three Object fields.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

public final class CampaignData {

	public final Object campaignId;
	public final Object campaignName;
	public final Object campaignContext;
	public final int kind;

	public CampaignData(com.moengage.inapp.model.a campaignContext, String campaignId, String campaignName) {
		this.kind = 1;
		this.campaignId = campaignId;
		this.campaignName = campaignName;
		this.campaignContext = campaignContext;
	}

	public CampaignData(CardView cardView, ImageView imageView, AppCompatImageView appCompatImageView) {
		this.kind = 0;
		this.campaignId = cardView;
		this.campaignName = imageView;
		this.campaignContext = appCompatImageView;
	}

	@Override
	public String toString() {
		// The String casts hold only for kind 1; a kind 0 instance takes the default branch and
		// prints Object's class-and-hash form.
		switch (this.kind) {
		case 1:
			StringBuilder sb = new StringBuilder("CampaignData(campaignId=");
			sb.append((String) this.campaignId);
			sb.append(", campaignName=");
			sb.append((String) this.campaignName);
			sb.append(", campaignContext=");
			sb.append((com.moengage.inapp.model.a) this.campaignContext);
			sb.append(')');
			return sb.toString();
		default:
			return super.toString();
		}
	}
}
