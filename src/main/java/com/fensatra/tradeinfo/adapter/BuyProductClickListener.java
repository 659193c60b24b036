/*
 * Opens the purchase screen for one product row when it is tapped, passing on the name, id and
 * content captured when the row was bound as string extras.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fensatra.tradeinfo.activities.BuyProductActivity;

class BuyProductClickListener implements View.OnClickListener{

	final VipProductAdapter adapter;
	final String productName;
	final String productId;
	final String productContent;
	BuyProductClickListener(VipProductAdapter adapter,String productName,String productId,String productContent){
		this.adapter = adapter;
		this.productName=productName;
		this.productId=productId;
		this.productContent=productContent;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent=new Intent(adapter.context, BuyProductActivity.class);
		// The flag is needed because the activity is started from the adapter's context, which may
		// not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();  
		bundle.putString("productname", productName);		
		bundle.putString("productid", productId);
		bundle.putString("productcontent", productContent);
		intent.putExtras(bundle); 
		adapter.context.startActivity(intent);				
	}
    
}
