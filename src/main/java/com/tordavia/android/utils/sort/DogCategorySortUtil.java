package com.tordavia.android.utils.sort;

import com.tordavia.android.model.PetCategory;

import java.util.Comparator;

/**
 * Orders pet categories by their index letter (A to Z, ignoring case); indexes that don't start
 * with a letter (such as "#") go last. Equal letters keep their order.
 */
public class DogCategorySortUtil implements Comparator<PetCategory> {

	@Override
	public int compare(PetCategory a, PetCategory b) {
		return Character.compare(key(a.getIndex()), key(b.getIndex()));
	}

	private static char key(String index) {
		if (index == null || index.isEmpty() || !Character.isLetter(index.charAt(0))) {
			return Character.MAX_VALUE;
		}
		return Character.toUpperCase(index.charAt(0));
	}
}
