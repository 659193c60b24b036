/*
 * Orders Anno items by their data source time string, newest first, by comparing the second item's
 * time against the first's.
 */
package com.fensatra.tradeinfo.fragments;

import com.fensatra.tradeinfo.model.Anno;

import java.util.Comparator;

class AnnoTimeComparator implements Comparator{
	final SubscribeFragment subscribeFragment;

	AnnoTimeComparator(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareAnnos((Anno)o1, (Anno)o2);
	}
	
	
	public int compareAnnos(Anno anno, Anno anno2) {
		// Reversed order: for times "09:30" and "10:00", "10:00" sorts first.
		return anno2.getDatasourcetime().compareTo(anno.getDatasourcetime());
	}
}
