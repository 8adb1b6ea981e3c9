package com.tordavia.android.utils;

import android.content.Context;

import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pet helpers. A pet of type 1 is a dog, any other type a cat.
 */
public class PetUtils {

	private static boolean isCat(Pet pet) {
		return pet.getType() == null || pet.getType().getId() != 1;
	}

	/** The food shown for a pet: "brand name", else its own food, else the not-set text. */
	public static String getPetFoodInfo(Context context, Pet pet) {
		if (pet != null && pet.getFood() != null && pet.getFood().getBrand() != null
				&& !CommonUtils.isEmpty(pet.getFood().getBrand().getName())) {
			String name = pet.getFood().getName();
			return pet.getFood().getBrand().getName() + (CommonUtils.isEmpty(name) ? "" : " " + name);
		}
		if (pet != null && pet.getPrivateFood() != null && !CommonUtils.isEmpty(pet.getPrivateFood().getName())) {
			return pet.getPrivateFood().getName();
		}
		return context.getString(R.string.Food_no_config_now);
	}

	private static List<Pet> userPets() {
		User user = UserInforUtils.getUser();
		return user == null || user.getDogs() == null ? new ArrayList<Pet>() : user.getDogs();
	}

	/** The user's first pet, or null. */
	public static Pet getFirstPet() {
		List<Pet> pets = userPets();
		return pets.isEmpty() ? null : pets.get(0);
	}

	/** The user's first cat, or null. */
	public static Pet getFirstCat() {
		for (Pet pet : userPets()) {
			if (isCat(pet)) {
				return pet;
			}
		}
		return null;
	}

	/** The pets of the family groupId. */
	public static List<Pet> getPetsByFamily(List<Pet> pets, long groupId) {
		List<Pet> result = new ArrayList<>();
		if (pets != null) {
			for (Pet pet : pets) {
				if (pet.getFamilyId() == groupId) {
					result.add(pet);
				}
			}
		}
		return result;
	}

	/** The cats of the family groupId. */
	public static List<Pet> getCatPetsByFamily(List<Pet> pets, long groupId) {
		List<Pet> result = new ArrayList<>();
		for (Pet pet : getPetsByFamily(pets, groupId)) {
			if (isCat(pet)) {
				result.add(pet);
			}
		}
		return result;
	}
}
