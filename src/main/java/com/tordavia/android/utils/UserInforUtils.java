/*
 * Reads and updates the signed-in user's data. That data is one login result, parsed once from a
 * stored JSON string and then served from a static cache. Lookups for pets, food, body and face
 * data, devices and enabled modules walk the pet list or the module array of that cached result.
 * Changes are written back through updateLoginResult, which replaces the cache and stores the JSON
 * again. Other helpers keep per-user values elsewhere: the account in device storage, alert and
 * OTA data in the chat center record, and closed banner ids and pet order as JSON strings.
 */
package com.tordavia.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.BodyInfo;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CatFaceInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CatImageInfo;
import com.tordavia.android.api.http.apiResponse.AppBanner;
import com.tordavia.android.api.http.apiResponse.LoginRsp.LoginResult;
import com.tordavia.android.model.Account;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class UserInforUtils {
	/**
	 * Key under which the user's chosen pet order is stored as a JSON list of pets.
	 */
	public static final String SP_PET_LIST = "SP_PET_LIST";
	/**
	 * Cached login result that every method here reads and changes; it is filled lazily by
	 * getCurrentLoginResult and replaced by updateLoginResult.
	 */
	public static LoginResult mLoginResult;

	/**
	 * The context argument is not used; the id comes from CommonUtils.
	 */
	public static String getCurrentUserId(Context context) {
		return CommonUtils.getCurrentUserId();
	}

	/**
	 * Returns the first pet in the cached user's list whose id equals id, or null when there is no
	 * login result, the id is empty or nothing matches.
	 */
	public static Pet getPetById(String id) {
		LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
		if (loginResult == null || CommonUtils.isEmpty(id)) {
			return null;
		}
		List<Pet> pets = loginResult.getUser().getDogs();
		if (pets == null || pets.size() == 0) {
			return null;
		}
		for (Pet pet : pets) {
			if (id.equals(pet.getId())) {
				return pet;
			}
		}
		return null;
	}
	/**
	 * Same search as getPetById, but over the list returned by getDogs(true).
	 */
	public static Pet getPetExceptBlocketById(String id) {
		LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
		if (loginResult == null || CommonUtils.isEmpty(id)) {
			return null;
		}
		List<Pet> pets = loginResult.getUser().getDogs(true);
		if (pets == null || pets.size() == 0) {
			return null;
		}
		for (Pet pet : pets) {
			if (id.equals(pet.getId())) {
				return pet;
			}
		}
		return null;
	}

	/**
	 * Returns an empty string rather than null when the id matches no pet.
	 */
	public static String getPetNameById(String id) {
		Pet p = getPetById(id);
		if (p == null) {
			return "";
		}
		return p.getName();
	}

	/**
	 * True only when one of the cached user's pets has exactly this id.
	 */
	public static boolean isOwnPet(String id) {
		LoginResult loginResult = getCurrentLoginResult();
		if (loginResult == null || CommonUtils.isEmpty(id)) {
			return false;
		}
		List<Pet> pets = loginResult.getUser().getDogs();
		if (pets == null || pets.size() == 0) {
			return false;
		}
		for (Pet pet : pets) {
			if (id.equals(pet.getId())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns false only when the stored settings parse and their pet pen switch is 0. A missing
	 * setting parses to null, so it counts as open.
	 */
	public static boolean isPetPenSwitchOpen(){
		String systemSetting = CommonUtils.getSysMap("SYSTEM_SETTINGS");
		SystemSettings settings = new Gson().fromJson(systemSetting, SystemSettings.class);
		if (settings != null && settings.getPetPenSwitch() == 0) {
			return false;
		}

		return true;
	}
	/**
	 * 分享宠物, 移除共享宠物，删除宠物，添加宠物
	 *
	 * @param dog
	 * @param option
	 *            ,1(移除宠物)， 2(添加宠物)，3(更新宠物信息)
	 */

	public static void updateDogInformation(Pet dog, int option) {
		// Option 1 removes the first pet with a matching id, 2 appends the pet (creating the list
		// if needed), and 3 replaces the matching pet at the same index. Any other option changes
		// nothing but still stores the result.
		LoginResult result = getCurrentLoginResult();
		if (result != null) {
			Gson gson = new Gson();
			{
				if (option == 1) {
					// The loop breaks right after the removal, so the iterator is never advanced
					// over the changed list.
					for (Pet pet : result.getUser().getDogs()) {
						if (pet.getId().equals(dog.getId())) {
							result.getUser().getDogs().remove(pet);
							break;
						}
					}
				} else if (option == 2) {
					if (result.getUser().getDogs() == null) {
						List<Pet> dogs = new ArrayList<Pet>();
						dogs.add(dog);
						result.getUser().setDogs(dogs);
					} else {
						result.getUser().getDogs().add(dog);
					}
				} else if (option == 3) {
					if (result.getUser().getDogs() != null) {
						for (int i = 0; i < result.getUser().getDogs().size(); i++) {
							if (result.getUser().getDogs().get(i).getId().equals(dog.getId())) {
								// The incoming pet takes over the stored body info before it
								// replaces the old entry, so an option 3 update never discards
								// body or face data.
								dog.setBodyInfo(result.getUser().getDogs().get(i).getBodyInfo());
								result.getUser().getDogs().remove(i);
								result.getUser().getDogs().add(i, dog);
								break;
							}
						}
					}
				}
			}

			// Writes the cache and the stored JSON back even when no pet matched.
			UserInforUtils.updateLoginResult(result);
		}

	}

	/**
	 * query device is belong myself or not
	 * 
	 * @param deviceId
	 */
	public static boolean queryDeviceIsUserself(int deviceId) {
		// Device ids are compared by value; pets without a device are skipped.
		List<Pet> dogList = null;
		LoginResult result = getCurrentLoginResult();
		if (result != null) {
			dogList = result.getUser().getDogs();
		}
		if (dogList != null && dogList.size() > 0) {
			for (Pet pet : dogList) {
				if (pet.getDevice() != null && pet.getDevice().getId() == deviceId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the food of the first pet whose id matches, or null for an empty id, a missing pet
	 * list or no match.
	 */
	public static Food getFoodByPetId(String petId) {
		if (petId == null || "".equals(petId)) {
			return null;
		}
		List<Pet> list = null;
		LoginResult loginResult = getCurrentLoginResult();
		if (loginResult != null) {
			list = loginResult.getUser().getDogs();
		}
		if (list == null)
			return null;
		Pet pet;
		for (int i = 0; i < list.size(); i++) {
			pet = list.get(i);
			if (pet.getId().equals(petId)) {
				return pet.getFood();
			}
		}
		return null;
	}

	/**
	 * Overwrites the stored order with the JSON of the given list.
	 */
	public static void storePetsOrderData(List<Pet> pets) {
		String petList = new Gson().toJson(pets);
		CommonUtils.addSysMap(SP_PET_LIST, petList);
	}

	/**
	 * Orders the current pets by the stored order. For example, stored [B, A] and current [A, B,
	 * C] give [B, A, C]; a stored pet no longer owned is dropped because only current pet objects
	 * are added.
	 */
	public static List<Pet> getSortPets() {
		String systemSetting = CommonUtils.getSysMap(SP_PET_LIST);
		List<Pet> pets = getCurrentLoginResult().getUser().getDogs();
		Gson gson = new Gson();
		List<Pet> sortPets = gson.fromJson(systemSetting, new TypeToken<ArrayList<Pet>>() {
		}.getType());
		// Without a usable stored order the cached list itself is returned, not a copy.
		if (pets == null || sortPets == null || sortPets.size() == 0) {
			return pets;
		}else {
			List<Pet> rePets = new ArrayList<>();
			for(Pet pet : sortPets) {
				for(Pet user_pet : pets) {
					if(pet.getId().equals(user_pet.getId())) {
						rePets.add(user_pet);
					}
				}
			}

			// append pets that are not in the stored order
			for (Pet pet : pets) {
				boolean flag = true;
				for (Pet sortpet : sortPets) {
					if (pet.getId().equals(sortpet.getId())) {
						flag = false;
						break;
					}
				}
				if (flag) {
					rePets.add(pet);
				}
			}

			// Stores the merged order, so pets appended here keep their place on the next call.
			storePetsOrderData(rePets);
			return rePets;
		}

	}

	/**
	 * Like getPetNameById, but it returns an empty string also when there is no login result.
	 */
	public static String getDogNameById(String dogId) {
		List<Pet> list = null;
		LoginResult result = getCurrentLoginResult();
		if (result != null) {
			list = result.getUser().getDogs();
		}
		Pet dog;
		for (int i = 0; list != null && i < list.size(); i++) {
			dog = list.get(i);
			if (dog.getId().equals(dogId)) {
				return dog.getName();
			}
		}
		return "";
	}

	public static LoginResult getCurrentLoginResult() {
		return getCurrentLoginResult(CommonUtils.getAppContext());
	}

	/**
	 * The stored string is read on every call, so this throws whenever nothing is stored under the
	 * login key, even if the cache is already filled.
	 */
	public static LoginResult getCurrentLoginResult(Context context) {
		String login_result = CommonUtils.getSysMap(context, "SHARED_LOGIN_RESULT");
		if (login_result == null) {
			throw new RuntimeException("get current login result failed, Assert!");
		}

		// Parses only while the cache is empty; after that, later changes to the stored string are
		// seen only through updateLoginResult.
		if (mLoginResult == null) {
			Gson gson = new Gson();
			mLoginResult = gson.fromJson(login_result, LoginResult.class);
		}
		return mLoginResult;
	}

	/**
	 * Replaces the cache and persists the JSON, then mirrors the card mode and a non-empty
	 * language into their own keys for code that reads those keys directly.
	 */
	public static void updateLoginResult(LoginResult result) {
		mLoginResult = result;
		CommonUtils
				.addSysMap(CommonUtils.getAppContext(), "SHARED_LOGIN_RESULT", new Gson().toJson(result));
		if (mLoginResult.getSettings() != null) {
			CommonUtils.addSysIntMap(CommonUtils.getAppContext(), "HOME_CARD_MODE", mLoginResult.getSettings()
					.getCardMode());
		}
		if (result.getSettings() != null && !TextUtils.isEmpty(result.getSettings().getLanguage())) {
			DataHelper.setStringSF(CommonUtils.getAppContext(), "SHARED_SETTING_LANGUAGE", result.getSettings()
					.getLanguage());
		}
	}

	public static User getUser() {
		LoginResult result = getCurrentLoginResult();
		if (result != null) {
			return result.getUser();
		}
		return null;
	}

	/**
	 * Swaps the user inside the cached result and persists it through updateLoginResult.
	 */
	public static void updateUser(User user) {
		LoginResult result = getCurrentLoginResult();
		result.setUser(user);
		updateLoginResult(result);
	}

	/**
	 * Moves the account from the old key to the new one. JSON text (starting with "{") is parsed,
	 * and anything else is read as device data. Either way it is saved under the new key, the old
	 * key is removed, and the account is returned.
	 */
	public static Account getAccount() {
		String json = CommonUtils.getSysMap("SHARED_USER_ACCOUNT_INFOR");
		if (!TextUtils.isEmpty(json)) {
			if (json.startsWith("{")) {
				Gson gson = new Gson();
				Account mAccount = gson.fromJson(json, Account.class);
				DataHelper.saveDeviceData(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR_NEW", mAccount);
				DataHelper.removeSF(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR");
				return mAccount;
			}
			Account account = (Account) DataHelper.getDeviceData(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR");
			DataHelper.saveDeviceData(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR_NEW", account);
			DataHelper.removeSF(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR");
			return account;
		} else {
			// Once the old key is empty, the account comes only from the new key.
			Account account = (Account) DataHelper.getDeviceData(CommonUtils.getAppContext(), "SHARED_USER_ACCOUNT_INFOR_NEW");
			return account;
		}
	}

	public static void storeAccount(Context context, Account account) {
		DataHelper.saveDeviceData(context, "SHARED_USER_ACCOUNT_INFOR_NEW", account);
	}

	/**
	 * Builds an Author from the cached user's profile fields.
	 */
	public static Author createAuthorObjectForuserself() {
		LoginResult result = UserInforUtils.getCurrentLoginResult();
		if (result != null) {
			return UserInforUtils.createAuthorObjectForUser(result.getUser());
		}
		return null;
	}

	public static Author createAuthorObjectForUser(User user) {
		Author author = new Author();
		author.setLocality(user.getLocality());
		author.setAvatar(user.getAvatar());
		author.setCoin(user.getCoin());
		author.setGender(user.getGender());
		author.setId(user.getId());
		author.setNick(user.getNick());
		author.setRoles(user.getRoles());
		author.setPoint(user.getPoint());
		return author;
	}

	/**
	 * Needs a stored session id and a user. The comparison skips the first four characters of both
	 * the birth value and today's date string, so birth 20150612 matches a date string 20240612.
	 */
	public static User checkUserBirthday(Context context) {
		// Whether it is login status
		if (TextUtils.isEmpty(CommonUtils.getSysMap(context, "SHARED_SESSION_ID")) || UserInforUtils.getUser() == null) {
			return null;
		} else {
			User user = UserInforUtils.getUser();
			if (user.getBirth() > 0) {
				String currentDateString = CommonUtils.getDateStringByOffset(0);
				if (String.valueOf(user.getBirth()).substring(4).equals(currentDateString.substring(4))) {
					return user;
				}
			}
			return null;
		}
	}

	/**
	 * Same session check as checkUserBirthday, applied to every pet's birth string.
	 */
	public static Pet checkPetBirthday(Context context) {
		// Whether it is login status
		if (TextUtils.isEmpty(CommonUtils.getSysMap(context, "SHARED_SESSION_ID")) || UserInforUtils.getUser() == null) {
			return null;
		} else {
			String currentDateString = CommonUtils.getDateStringByOffset(0);
			ArrayList<Pet> pets = new ArrayList<Pet>();
			if (UserInforUtils.getUser().getDogs() != null) {
				for (Pet pet : UserInforUtils.getUser().getDogs()) {
					String birthTemp = pet.getBirth();
					if (birthTemp.contains("-")) {
						// Hyphens are removed first, so "2019-06-12" becomes "20190612" before the
						// first four characters are skipped.
						birthTemp = birthTemp.replace("-", "");
					}
					if (birthTemp.substring(4).equals(currentDateString.substring(4))) {
						pets.add(pet);
					}
				}
			}

			if (pets.size() > 0) {
				// When several pets share today's birthday, one of them is picked at random.
				if (pets.size() > 1) {
					Random r = new Random();
					int random = r.nextInt(pets.size());
					return pets.get(random);
				} else {
					return pets.get(0);
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * True while the version recorded by completeAppAlert is lower than the running app's version
	 * code.
	 */
	public static boolean checkQueryAppAlertInfo(Context context) {
		ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
		if (chatCenter.getLastalertversioncode() < CommonUtils.getAppVersionCode(context)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Records the current version code and saves it, so checkQueryAppAlertInfo stays false until
	 * the version code rises.
	 */
	public static void completeAppAlert(Context context) {
		ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
		chatCenter.setLastalertversioncode(CommonUtils.getAppVersionCode(context));
		chatCenter.save();
	}

	/**
	 * True only when the cached module array contains func exactly.
	 */
	public static boolean checkRegionFunctionVisibility(String func) {
		LoginResult result = UserInforUtils.getCurrentLoginResult();
		if (result != null && func != null && result.getMods() != null) {
			String[] mods = result.getMods();
			for (String mod : mods) {
				if (mod.equals(func)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	/**
	 * True as soon as any pet has a device attached.
	 */
	public static boolean checkHasDeviceFit() {
		LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
		if (loginResult == null) {
			return false;
		}
		List<Pet> pets = loginResult.getUser().getDogs();
		if (pets == null || pets.size() == 0) {
			return false;
		}
		for (Pet pet : pets) {
			if (pet.getDevice() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The stored text holds "&"-prefixed ids, so "&12&34" splits into ["", "12", "34"], giving 3 -
	 * 1 = 2 devices.
	 */
	public static int getMateOtaCount() {
		String deviceIds = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId()).getUpdatematedevices();
		if (TextUtils.isEmpty(deviceIds)) {
			return 0;
		}
		return deviceIds.split("&").length - 1;
	}

	/**
	 * Same count as getMateOtaCount, taken from the Fit update list.
	 */
	public static int getFitOtaCount() {
		ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
		if (TextUtils.isEmpty(chatCenter.getUpdateDevices())) {
			return 0;
		}
		return chatCenter.getUpdateDevices().split("&").length - 1;
	}

	public static int getGoOtaCount() {
		return DeviceCenterUtils.getGoOtaDeviceCount();
	}

	/**
	 * Appending "&" lets the last id match too. For example, "&15&5" becomes "&15&5&", which
	 * contains "&5&" for id 5 but not "&1&" for id 1.
	 */
	public static boolean checkFitOTAStateById(long deviceId) {
		ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
		String updateDevices = chatCenter.getUpdateDevices();
		return !CommonUtils.isEmpty(updateDevices) && (updateDevices + "&").contains("&" + deviceId + "&");
	}

	/**
	 * Matches a whole "&"-prefixed entry of the stored text, not a part of another id.
	 */
	public static boolean checkMateOTAStateById(String deviceId) {
		ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
		String updateDevices = chatCenter.getUpdatematedevices();
		return !CommonUtils.isEmpty(updateDevices) && (updateDevices + "&").contains("&" + deviceId + "&");
	}

	/**
	 * Counts as logged out when no session id is stored.
	 */
	public static boolean checkHasLogout() {
		String sessionId = CommonUtils.getSysMap("SHARED_SESSION_ID");
		if (CommonUtils.isEmpty(sessionId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True while no first-install marker is stored.
	 */
	public static boolean firstInitApp() {
		String firstInstall = CommonUtils.getSysMap("APP_FIRST_INSTALL");
		if (CommonUtils.isEmpty(firstInstall)) {
			return true;
		} else {
			return false;
		}
	}

	public static int getFeederOtaCount(){
		return DeviceCenterUtils.getFeederOtaDeviceCount();
	}
	public static int getCozyOtaCount(){
		return DeviceCenterUtils.getCozyOtaDeviceCount();
	}
	public static int getD2OtaCount(){
		return DeviceCenterUtils.getD2OtaDeviceCount();
	}

	public static int getK2OtaCount(){
		return DeviceCenterUtils.getK2OtaDeviceCount();
	}
	public static int getT3OtaCount(){
		return DeviceCenterUtils.getT3OtaDeviceCount();
	}
	public static int getD3OtaCount(){
		return DeviceCenterUtils.getD3OtaDeviceCount();
	}
	public static int getD4OtaCount(){
		return DeviceCenterUtils.getD4OtaDeviceCount();
	}
	public static int getAqOtaCount(){
		return DeviceCenterUtils.getAqOtaDeviceCount();
	}
	public static int getP3OtaCount(){
		return DeviceCenterUtils.getP3OtaDeviceCount();
	}
	public static int getH2OtaCount(){
		return DeviceCenterUtils.getH2OtaDeviceCount();
	}
	public static int getW5OtaCount(){
		return DeviceCenterUtils.getW5OtaDeviceCount();
	}
	public static int getT4OtaCount(){
		return DeviceCenterUtils.getT4OtaDeviceCount();
	}
	public static int getAqh1OtaCount(){
		return DeviceCenterUtils.getAqh1OtaDeviceCount();
	}
	public static int getK3OtaCount(){
		return DeviceCenterUtils.getK3OtaDeviceCount();
	}

	/**
	 * Prefers the saved language. Without one it falls back to the system locale string, such as
	 * "en_US".
	 */
	public static String getLanguageLocaleString(Context context) {
		String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
		if (!TextUtils.isEmpty(language)) {
			return language;
		} else {
			return context.getResources().getConfiguration().locale.toString();
		}
	}

	/**
	 * Sets the language in the cached settings and persists it, which also mirrors it to the
	 * language key.
	 */
	public static void setLanguageLocale(Context context, String locale) {
		LoginResult result = getCurrentLoginResult(context);
		if (result != null) {
			result.getSettings().setLanguage(locale);
			updateLoginResult(result);
		}
	}

	/**
	 * With a stored login result, it checks that result's language; otherwise it checks the
	 * separately saved language key.
	 */
	public static boolean isNeedGetLanguageSetting(Context context) {
		if (!TextUtils.isEmpty(CommonUtils.getSysMap(context, "SHARED_LOGIN_RESULT"))) {
			LoginResult loginResult = getCurrentLoginResult(context);
			String language = loginResult.getSettings().getLanguage();
			return TextUtils.isEmpty(language);
		} else {
			String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
			return TextUtils.isEmpty(language);
		}
	}

	/**
	 * Stores the email subscription flag in the cached settings and persists it.
	 */
	public static void setEmailSubscribeState(Context context, int isSubscribeEmail) {
		LoginResult result = getCurrentLoginResult(context);
		if (result != null) {
			result.getSettings().setSubscribe(isSubscribeEmail);
			updateLoginResult(result);
		}
	}

	/**
	 * True when the pet has at least one stored face info entry.
	 */
	public static boolean uploadCatFace(String petId) {
		if (petId == null || petId.equals("")) {
			return false;
		}
		Pet pet = UserInforUtils.getPetById(petId);

		if (pet == null) {
			return false;
		}

		if (pet.getBodyInfo() == null) {
			return false;
		}
		if (pet.getBodyInfo().getFaceInfo() == null) {
			return false;
		}
		return pet.getBodyInfo().getFaceInfo().size() > 0;
	}

	/**
	 * True when the pet has a body video or any one of the five body pictures.
	 */
	public static boolean uploadCatBody(String petId){
		if(petId == null || petId.equals("")){
			return false;
		}
		Pet pet = UserInforUtils.getPetById(petId);
		if (pet == null) {
			return false;
		}
		if (pet.getBodyInfo() == null) {
			return false;
		}
		String rightUrl = pet.getBodyInfo().getRightPic();
		String frontUrl = pet.getBodyInfo().getFrontPic();
		String leftUrl = pet.getBodyInfo().getLeftPic();
		String overLookUrl = pet.getBodyInfo().getOverLookPic();
		String backUrl = pet.getBodyInfo().getBackPic();

		if(!TextUtils.isEmpty(pet.getBodyInfo().getBodyVideo()) || !TextUtils.isEmpty(rightUrl)
				|| !TextUtils.isEmpty(frontUrl) || !TextUtils.isEmpty(leftUrl)
				|| !TextUtils.isEmpty(overLookUrl) || !TextUtils.isEmpty(backUrl)){
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Copies only the face info into the pet's body info, creating the body info if needed.
	 * Pictures and video stay as they are, and the result is persisted only when a pet matches.
	 */
	public static void setCatFaceInfo(String UID, BodyInfo bodyInfo) {
		if (UID == null || UID.equals("")) {
			return;
		}
		LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
		if (loginResult == null)
			return;
		if (loginResult.getUser() == null)
			return;
		if (loginResult.getUser().getDogs() == null)
			return;

		for (Pet pet : loginResult.getUser().getDogs()) {
			if (pet == null)
				continue;
			if (TextUtils.isEmpty(pet.getId())) {
				continue;
			}
			if (pet.getId().equals(UID)) {
				BodyInfo bodyInfo1 = pet.getBodyInfo();
				if (bodyInfo1 == null) {
					bodyInfo1 = new BodyInfo();
				}
				bodyInfo1.setFaceInfo(bodyInfo.getFaceInfo());
				pet.setBodyInfo(bodyInfo1);

				UserInforUtils.updateLoginResult(loginResult);
				break;
			}
		}

	}

	/**
	 * Copies the five pictures and the video into the matching pet's body info and keeps its face
	 * info, then persists.
	 */
	public static void setCatBodyInfo(String UID, BodyInfo bodyInfo) {
		if (UID == null || UID.equals("")) {
			return;
		}
		LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
		if (loginResult == null)
			return;
		if (loginResult.getUser() == null)
			return;
		if (loginResult.getUser().getDogs() == null)
			return;

		for (Pet pet : loginResult.getUser().getDogs()) {
			if (TextUtils.isEmpty(pet.getId())) {
				continue;
			}
			if (pet.getId().equals(UID)) {
				BodyInfo bodyInfo1 = pet.getBodyInfo();
				if (bodyInfo1 == null) {
					bodyInfo1 = new BodyInfo();
				}
				bodyInfo1.setRightPic(bodyInfo.getRightPic());
				bodyInfo1.setFrontPic(bodyInfo.getFrontPic());
				bodyInfo1.setLeftPic(bodyInfo.getLeftPic());
				bodyInfo1.setOverLookPic(bodyInfo.getOverLookPic());
				bodyInfo1.setBackPic(bodyInfo.getBackPic());
				bodyInfo1.setBodyVideo(bodyInfo.getBodyVideo());

				pet.setBodyInfo(bodyInfo1);

				UserInforUtils.updateLoginResult(loginResult);
				break;
			}
		}

	}

	/**
	 * Returns the pet's body info itself, so changes to it alter the cache until something
	 * persists it.
	 */
	public static BodyInfo getCatBodyInfo(String UID){
		if (UID == null || UID.equals("")) {
			return null;
		}
		Pet pet = UserInforUtils.getPetById(UID);

		if (pet == null) {
			return null;
		}
		return pet.getBodyInfo();
	}

	/**
	 * Turns each stored face image into a CatFaceInfo carrying the remote cut, recognized and
	 * original URIs; an empty id or missing data gives an empty list.
	 */
	public static List<CatFaceInfo> getCatFaceList(String UID) {
		List<CatFaceInfo> catFaceInfos = new ArrayList<>();
		if (UID == null || UID.equals("")) {
			return catFaceInfos;
		}
		Pet pet = UserInforUtils.getPetById(UID);

		if (pet == null || pet.getBodyInfo() == null || pet.getBodyInfo().getFaceInfo() == null) {
			return catFaceInfos;
		}

		for(int i = 0; i < pet.getBodyInfo().getFaceInfo().size(); i++){
			CatImageInfo catImageInfo = pet.getBodyInfo().getFaceInfo().get(i);
			CatFaceInfo catFaceInfo = new CatFaceInfo();
			catFaceInfo.setCutImgUri(catImageInfo.getFaceCut());
			catFaceInfo.setFaceImgUri(catImageInfo.getFaceDiscern());
			catFaceInfo.setImgUri(catImageInfo.getFaceOrigin());

			// Local paths start empty because these entries come from stored data, not from files
			// on the device.
			catFaceInfo.setLocalCutImgUri("");
			catFaceInfo.setLocalFaceImgUri("");
			catFaceInfo.setLocalImgUri("");
			catFaceInfos.add(catFaceInfo);
		}

		return catFaceInfos;
	}

	/**
	 * True when the pet has body info with at least one face entry.
	 */
	public static boolean hasCatFace(String UID) {
		if (UID == null || UID.equals("")) {
			return false;
		}
		Pet pet = UserInforUtils.getPetById(UID);

		if (pet == null || pet.getBodyInfo() == null || pet.getBodyInfo().getFaceInfo().size() <= 0) {
			return false;
		}
		return true;

	}

	/**
	 * Appends the id to the current user's closed list and saves it; an id that is already there
	 * is added again.
	 */
	public static void closeBanner(Context context, long id) {
		List<String> list = getCloseBanner(context);
		list.add(String.valueOf(id));
		saveCloseBanner(context, list);
	}

	/**
	 * A null list is stored as an empty string, which getCloseBanner reads back as an empty list.
	 */
	public static void saveCloseBanner(Context context, List<String> bannerList) {
		if (bannerList == null) {
			DataHelper.setStringSF(context, "IS_CLOSE_BANNER_LIST_" + UserInforUtils.getCurrentUserId(context), "");
			return;
		}
		String str = new Gson().toJson(bannerList);
		DataHelper.setStringSF(context, "IS_CLOSE_BANNER_LIST_" + UserInforUtils.getCurrentUserId(context), str);

	}

	/**
	 * The list is stored per user, under the closed-banner key plus the current user id.
	 */
	public static List<String> getCloseBanner(Context context) {
		List<String> list = new ArrayList<String>();
		String str = DataHelper.getStringSF(context, "IS_CLOSE_BANNER_LIST_" + UserInforUtils.getCurrentUserId(context));
		if (TextUtils.isEmpty(str)) {
			return list;
		}
		// If the JSON cannot be parsed, the empty list made above is returned.
		try {
			list = new Gson().fromJson(str, new TypeToken<List<String>>() {
			}.getType());
		} catch (Exception e) {
			// unparsable data: fall back to the empty list
		}

		return list;
	}


	/**
	 * Removes closed banners from the given list in place and returns that same list.
	 */
	public static List<AppBanner> getNotCloseList(Context context, List<AppBanner> list) {
		List<String> close_list = getCloseBanner(context);
		if(close_list.size()<1){
			return list;
		}
		Iterator<AppBanner> it = list.iterator();
		while(it.hasNext()) {
			boolean val = hasBannerId(it.next().getId(), close_list);
			if (val) {
				it.remove();
			}
		}
		return list;
	}

	/**
	 * Compares the id's decimal string with each stored entry.
	 */
	public static boolean hasBannerId(long id,List<String> list){
		Iterator<String> it = list.iterator();
		while(it.hasNext()){
			String val = it.next();
			if(val.equals(String.valueOf(id))){
				return true;
			}
		}
		return false;
	}

}
