/*
 * Keeps the user's families, with their devices and pets, the selected family, and per-family home
 * wallpaper settings in local storage, and answers lookups and ownership questions against them.
 * The family list is stored as one JSON string under FAMILY_LIST. getFamilyList parses it afresh
 * on every call, so each query works on new objects, and edits reach storage only when passed back
 * through saveFamilyInfor or saveFamilyList. Ownership tests compare the logged-in user's id, as a
 * string, with a family's owner number. Pet lookups join a family's pet entries to the pets held
 * on the current user by id. The selected family id lives under CURRENT_FAMILY_ID, and wallpaper
 * lists are kept as Gson JSON under their own keys.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.PetUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * There is one shared instance, reached through getInstance. It holds no fields, so all state
 * lives in storage and in the user object read through UserInforUtils.
 */
public class FamilyUtils {

    /**
     * Private, so the only instance is the one built in the holder class.
     */
    private FamilyUtils(){

    }

    public static FamilyUtils getInstance(){
        return FamilyUtilsInstance.instance;
    }

    /**
     * Holder class: the JVM initializes it, and so builds the instance, once, on first use of
     * getInstance or of this field.
     */
    public static class FamilyUtilsInstance{
         public static final FamilyUtils instance = new FamilyUtils();
    }


    /**
     * 获取当前的家庭信息
     */
    public FamilyInfor getCurrentFamilyInfo(Context context){
        // Resolves the selected id first, which may reset it to the first family, then looks that
        // family up. The result is null when no family has that id; for example, with an empty
        // list the id is 0 and nothing matches.
        return getFamilyInfor(context,getCurrentFamilyId(context));
    }

    //判断用户是否是指定家庭的成员
    public boolean checkIsFamilyUser(Context context, long groupId, String userId){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        if (familyInfors == null || familyInfors.size() == 0){
            return false;
        }
        for (FamilyInfor familyInfor : familyInfors){
            if (familyInfor.getGroupId() == groupId){
                for (FamilyUserInfor familyUserInfor : familyInfor.getUserList()){
                    // Only families with the given group id are searched. Member ids are compared
                    // as decimal strings, so userId "42" matches a member with user id 42, and
                    // userId must be non-null.
                    if (userId.equals(String.valueOf(familyUserInfor.getUserId()))){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //判断设备是否是别人共享的，找不到设备时视为共享
    public boolean checkIsSharedDevice(Context context, long deviceId, int type){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (int i = 0 ; i< familyInfors.size(); i++){
            FamilyInfor familyInfor = familyInfors.get(i);
            List<FamilyDeviceInfor> familyDeviceInfors = familyInfor.getDeviceList();
            for (int j = 0 ; j< familyDeviceInfors.size() ; j++){
                FamilyDeviceInfor familyDeviceInfor = familyDeviceInfors.get(j);
                // The first family holding this id and type decides the answer: the device counts
                // as shared when that family's owner differs from the logged-in user's id.
                if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == type){
                    return !UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()));
                }
            }
        }
        return true;
    }


    //获取当前选中的家庭ID
    public long getCurrentFamilyId(Context context){
        // The stored id is only trusted if it still names a family in the list. For example,
        // stored 7 with families 3 and 5 gives 3, and 3 is saved as the new selection. With no
        // families it returns 0 and leaves the stored value as it was.
        long groupId = CommonUtils.getSysLongMap(context,"CURRENT_FAMILY_ID");
        for (FamilyInfor familyInfor : getFamilyList(context)){
            if (familyInfor.getGroupId() == groupId){
                return groupId;
            }
        }
        if (getFamilyList(context) == null || getFamilyList(context).size() == 0){
            return 0;
        }
        saveCurrentFamilyId(context, getFamilyList(context).get(0).getGroupId());
        return getFamilyList(context).get(0).getGroupId();
    }

    public void saveCurrentFamilyId(Context context,long groupId){
        // Only writes the id without checking it against the family list; getCurrentFamilyId does
        // that check on the next read.
        CommonUtils.addSysLongMap(context, "CURRENT_FAMILY_ID", groupId);
    }

    //保存家庭信息
    public void saveFamilyInfor(Context context,long groupId,FamilyInfor familyInfor){
        List<FamilyInfor> familyLists = getFamilyList(context);
        boolean ifsaveFamilyList =false;
        // Every entry with this group id is replaced, not just the first, and if none matches the
        // family is appended at the end. The groupId argument, not familyInfor's own id, picks
        // which entries are replaced, and the whole list is then written back.
        for (int i = 0 ; i<familyLists.size() ; i++){
            if (familyLists.get(i).getGroupId() == groupId){
                familyLists.set(i,familyInfor);
                ifsaveFamilyList = true;
            }
        }
        if (!ifsaveFamilyList){
            familyLists.add(familyInfor);
        }
        saveFamilyList(context,familyLists);
    }

    //通过家庭ID获取家庭信息
    public FamilyInfor getFamilyInfor(Context context,long groupId){
        // Returns the first family with this id as a freshly parsed object, so changes to it are
        // not stored unless passed to saveFamilyInfor; null if no family matches.
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (int i = 0 ; i<familyInfors.size() ; i++){
            if (familyInfors.get(i).getGroupId() == groupId){
                return familyInfors.get(i);
            }
        }
        return null;
    }

    //判断家庭信息中是否有某个家庭
    public boolean isHaveThisFamilyInFamilyList(Context context ,List<FamilyInfor> familyInfors,long groupId){
        // Searches only the list passed in; the context is not used.
        for (int i = 0 ; i<familyInfors.size() ; i++){
            if (familyInfors.get(i).getGroupId() == groupId){
               return true;
            }
        }
        return false;
    }

    //保存家庭信息
    public void saveFamilyList(Context context,List<FamilyInfor> familyList){
        // The list is written as one JSON string, replacing whatever was stored under FAMILY_LIST
        // before.
        DataHelper.setStringSF(context,"FAMILY_LIST",JSONUtil.toJSONString(familyList));
    }

    //读取家庭信息
    public List<FamilyInfor> getFamilyList(Context context){
        // Parsing takes two stages: the stored string becomes a list of generic JSON values, then
        // each value is re-serialized and parsed into a FamilyInfor. If the first parse yields
        // null, an empty list is returned, so callers get a list rather than null.
        List<Object> familyJsons = JSON.parseObject(DataHelper.getStringSF(context,"FAMILY_LIST"),List.class);
        List<FamilyInfor> familyInfors = new ArrayList<>();
        if (familyJsons != null){
            for (int i = 0; i< familyJsons.size(); i++){
                familyInfors.add(JSON.parseObject(JSONUtil.toJSONString(familyJsons.get(i)),FamilyInfor.class));
            }
            return familyInfors;
        }
        return new ArrayList<>();
    }

    //过滤掉没有宠物的家庭
    public List<FamilyInfor> getFamilyListExceptNoPet(List<FamilyInfor> familyInfors){
        // Keeps the input order and drops families whose pet list is null or empty; the input list
        // itself is not changed.
        List<FamilyInfor>  familyInforsSimple = new ArrayList<>();
        for (int i =0; i < familyInfors.size() ; i++){
            if (familyInfors.get(i).getPetList() != null && familyInfors.get(i).getPetList().size() > 0){
                familyInforsSimple.add(familyInfors.get(i));
            }
        }
        return familyInforsSimple;
    }

    //过滤掉没有设备的家庭
    public List<FamilyInfor> getFamilyListExceptNoDevice(List<FamilyInfor> familyInfors){
        // Same filter as getFamilyListExceptNoPet, applied to device lists.
        List<FamilyInfor>  familyInforsSimple = new ArrayList<>();
        for (int i =0; i < familyInfors.size() ; i++){
            if (familyInfors.get(i).getDeviceList() != null && familyInfors.get(i).getDeviceList().size() > 0){
                familyInforsSimple.add(familyInfors.get(i));
            }
        }
        return familyInforsSimple;
    }

    //获取其他自己创建的家庭
    public List<FamilyInfor> getOtherOwnFamilyList(long groupId , List<FamilyInfor> familyInfors){
        List<FamilyInfor>  familyInforsSimple = new ArrayList<>();
        for (int i =0; i < familyInfors.size() ; i++){
            // Keeps the families the logged-in user owns, except the one with groupId. For
            // example, owned families 3, 5 and 8 with groupId 5 give 3 and 8. This needs a
            // logged-in user.
            if (UserInforUtils.getUser().getId().equals(String.valueOf(familyInfors.get(i).getOwner())) && groupId != familyInfors.get(i).getGroupId()){
                familyInforsSimple.add(familyInfors.get(i));
            }
        }
        return familyInforsSimple;
    }

    //获取所有自己创建的家庭
    public List<FamilyInfor> getAllOwnFamilyList(Context context){
        List<FamilyInfor> familyInforList = getFamilyList(context);
        List<FamilyInfor> selfFamilyInforList = new ArrayList<>();
        for (int i=0 ; i < familyInforList.size(); i++){
            // Same owner test as getOtherOwnFamilyList, but over the stored list and without
            // excluding any family.
            if (UserInforUtils.getUser().getId().equals(String.valueOf(familyInforList.get(i).getOwner()))){
                selfFamilyInforList.add(familyInforList.get(i));
            }
        }
        return selfFamilyInforList;
    }


    //获取所有家庭的设备数量
    public int getFamilyListAllDevicesCount(List<FamilyInfor> familyInfors){
        int count = 0 ;
        for (int i = 0 ; i < familyInfors.size() ; i++){
            // Sums the device list sizes and skips null lists, so families with 2, none and 3
            // devices give 5. A device listed in two families counts twice.
            if(familyInfors.get(i).getDeviceList() != null && familyInfors.get(i).getDeviceList().size() != 0 ){
                count += familyInfors.get(i).getDeviceList().size();
            }
        }
        return count ;
    }

    //获取所有家庭的宠物数量
    public int getFamilyListAllPetsCount(List<FamilyInfor> familyInfors){
        int count = 0 ;
        for (int i = 0 ; i<familyInfors.size();i++){
            // Same summing rule as the device count, applied to pet lists.
            if (familyInfors.get(i).getPetList() != null && familyInfors.get(i).getPetList().size() != 0 ){
                count += familyInfors.get(i).getPetList().size();
            }
        }
        return count;
    }

    //判断familyInfors里面是否有这个设备
    public boolean isHaveDeviceInFamilyList(Context context ,long deviceId,int type){
        for (FamilyInfor familyInfor : getFamilyList(context)){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                // Both id and type must match, so the same id with another type is not found. A
                // family counts whether the user owns it or not.
                if (deviceId == familyDeviceInfor.getDeviceId() && type == familyDeviceInfor.getType()){
                    return true;
                }
            }
        }
        return false;
    }

    //判断自己是否有这个设备
    public boolean isHaveDeviceInMyFamily(Context context ,long deviceId,int type){
        for (FamilyInfor familyInfor : getFamilyList(context)){
            // Checks for a logged-in user first, so with none the answer is false. Only families
            // owned by that user are searched.
            if (UserInforUtils.getUser() != null && UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()))){
                for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                    if (deviceId == familyDeviceInfor.getDeviceId() && type == familyDeviceInfor.getType()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //获取当前家庭的所有宠物
    public List<Pet> getCurrentFamilyPetList(Context context){
        // getCurrentFamilyId may switch the selection to the first family as a side effect before
        // the pets are read.
        return getPetListByFamilyId(context,getCurrentFamilyId(context));
    }

    //获取当前家庭的所有宠物除去黑名单
    public List<Pet> getCurrentFamilyPetListExceptBlocket(Context context){
        // Same selection side effect as getCurrentFamilyPetList, then the blocked-pet filter
        // applies.
        return getPetListByFamilyIdExceptBlocket(context,getCurrentFamilyId(context));
    }

    //获取familyId的家庭的宠物列表
    public List<Pet> getPetListByFamilyId(Context context,long familyId){
        List<Pet> myPets = new ArrayList<>();
        FamilyInfor familyInfor = getFamilyInfor(context,familyId);
        List<Pet> allPets = UserInforUtils.getUser().getDogs();
        // Joins the family's pet entries to the user's own pet objects by id, compared as strings.
        // The result follows the family's pet order, and entries with no matching user pet are
        // skipped. An unknown family or a null pet list gives an empty list.
        if (familyInfor != null && familyInfor.getPetList() != null){
            for (int i = 0 ; i< familyInfor.getPetList().size() ; i++){
                FamilyPetInfor familyPetInfor = familyInfor.getPetList().get(i);
                for (int j = 0 ; j < allPets.size(); j++){
                    if (String.valueOf(familyPetInfor.getPetId()).equals(allPets.get(j).getId())){
                        myPets.add(allPets.get(j));
                        // Stops at the first user pet with that id, so one entry yields at most
                        // one pet.
                        break;
                    }
                }
            }
        }
        return myPets;
    }

    //获取familyId的家庭的宠物列表除去黑名单
    public List<Pet> getPetListByFamilyIdExceptBlocket(Context context,long familyId){
        List<Pet> myPets = new ArrayList<>();
        FamilyInfor familyInfor = getFamilyInfor(context,familyId);
        List<Pet> allPets = UserInforUtils.getUser().getDogs();
        if (familyInfor != null && familyInfor.getPetList() != null){
            for (int i = 0 ; i< familyInfor.getPetList().size() ; i++){
                FamilyPetInfor familyPetInfor = familyInfor.getPetList().get(i);
                for (int j = 0 ; j < allPets.size(); j++){
                    if (String.valueOf(familyPetInfor.getPetId()).equals(allPets.get(j).getId())){
                        // Only a blocke value of exactly 0 is kept. A matched pet with any other
                        // value is skipped, and the break still ends the search for that entry.
                        if (allPets.get(j).getBlocke() == 0){
                            myPets.add(allPets.get(j));
                        }
                        break;
                    }
                }
            }
        }
        return myPets;
    }

    //获取猫列表除去黑名单
    public List<Pet> getCatListByFamilyIdExceptBlocket(Context context ,long familyId){
        List<Pet> pets = getPetListByFamilyIdExceptBlocket(context,familyId);
        // Walks backwards so that removing an index does not shift the ones still to visit. Every
        // pet whose type id is 1 is removed, and pets with any other type id stay.
        for (int i = pets.size()-1;i>=0; i --){
            if (pets.get(i).getType().getId() == 1){
                pets.remove(i);
            }
        }
        return pets;
    }

    //获取猫列表
    public List<Pet> getCatListByFamilyId(Context context , long familyId) {
        List<Pet> pets = getPetListByFamilyId(context,familyId);
        // Same backward removal as above, over the list that still includes blocked pets.
        for (int i = pets.size()-1; i>=0 ;i--){
            if (pets.get(i).getType().getId() == 1){
                pets.remove(i);
            }
        }
        return pets;
    }

    //判断指定家庭是否是自己的家庭
    public boolean isAppointFamilyOwner(Context context,long groupId){
        // An unknown group id gives false. Otherwise the result is true only when the owner, as a
        // decimal string, equals the logged-in user's id.
        if (getFamilyInfor(context,groupId) != null){
            if (UserInforUtils.getUser().getId().equals(String.valueOf(getFamilyInfor(context,groupId).getOwner()))){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    //判断当前家庭是否是你的
    public boolean isCurrentFamilyOwner(Context context){
        // With no selectable family (id 0) the user is treated as the owner, so this returns true
        // even with an empty list.
        if (getCurrentFamilyId(context) == 0){
            return true;
        }
        if (UserInforUtils.getUser().getId().equals(String.valueOf(getFamilyInfor(context,getCurrentFamilyId(context)).getOwner()))){
            return true;
        }else {
            return false;
        }
    }

    //通过设备id和类型获取familyInfor
    public FamilyInfor getFamilyInforThroughDevice(Context context , long deviceId , int type){
        // The first family in stored order holding this id and type wins; null when none does.
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == type){
                    return familyInfor;
                }
            }
        }
        return null;
    }

    //判断petid 的宠物是否是你的宠物
    public Boolean isPetBelongToMyself(Context context,String petId){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyPetInfor familyPetInfor : familyInfor.getPetList()){
                // Pet ids are compared as strings. A match in a family the user does not own does
                // not stop the search, so the pet counts as the user's if any owned family lists
                // it.
                if (petId.equals(String.valueOf(familyPetInfor.getPetId())) && isAppointFamilyOwner(context,familyInfor.getGroupId())){
                    return true;
                }
            }
        }
        return false;
    }

    //判断设备id 的设备是否是你的设备
    public Boolean isDeviceBelongToMyself(Context context,long deviceId){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                // Matches on id only, ignoring type. Like isPetBelongToMyself, it is true if any
                // owned family holds the id.
                if (deviceId == familyDeviceInfor.getDeviceId() && isAppointFamilyOwner(context,familyInfor.getGroupId())){
                    return true;
                }
            }
        }
        return false;
    }

    //通过设备id和类型获取familyDeviceInfor
    public FamilyDeviceInfor getFamilyDeviceInforThroughDevice(Context context , long deviceId , int type){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                // Returns the device entry itself rather than its family, using the same
                // first-match order as getFamilyInforThroughDevice.
                if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == type){
                    return familyDeviceInfor;
                }
            }
        }
        return null;
    }

    //通过设备id获取familyInfor
    public FamilyInfor getFamilyInforThroughDevice(Context context , long deviceId ){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                // Type is not compared here, so the first family holding this id under any type is
                // returned.
                if (familyDeviceInfor.getDeviceId() == deviceId ){
                    return familyInfor;
                }
            }
        }
        return null;
    }

    public FamilyInfor getFamilyInforThroughPetId(Context context , long petId){
        // Returns the first family whose pet list has this pet id, compared as a number; null when
        // none does.
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (FamilyInfor familyInfor : familyInfors){
            for (FamilyPetInfor familyPetInfor : familyInfor.getPetList()){
                if (familyPetInfor.getPetId() == petId){
                    return familyInfor;
                }
            }
        }
        return null;
    }

    //获取创建的家庭数量
    public int getMyselfFamilyCount(Context context){
        // Counts the families that isAppointFamilyOwner accepts; that check re-reads the stored
        // list for each family.
        List<FamilyInfor> familyInfors = getFamilyList(context);
        int count =0;
        for (FamilyInfor familyInfor : familyInfors){
            if (isAppointFamilyOwner(context, familyInfor.getGroupId())){
                count++;
            }
        }
        return count;
    }

    //获取指定familyid的petList;
    public List<Pet> getPetListThroughFamily(List<Pet> petList , FamilyInfor familyInfor){
        List<Pet> newPetList = new ArrayList<>();
        // Filters the given pets by their own family id rather than by the family's pet entries. A
        // null or empty pet list, or a null family, gives a new empty list.
        if (petList == null || petList.size() <= 0 || familyInfor == null){
            return new ArrayList<>();
        }
        for (Pet pet : petList) {
            if (pet.getFamilyId() == familyInfor.getGroupId()){
                newPetList.add(pet);
            }
        }
        return newPetList;
    }

    //通过familypetinfo获取pet的信息
    public Pet getPetThroughFamilyPetInfor(Context context , FamilyPetInfor familyPetInfor , FamilyInfor familyInfor){
        // Resolves through the user's pets in that family, so an entry whose id is not among them
        // gives null. familyInfor must be non-null.
        List<Pet> petList = getPetListByFamilyId(context,familyInfor.getGroupId());
        if (petList.size() == 0) return null;
        for (Pet pet : petList) {
            if (pet.getId().equals(String.valueOf(familyPetInfor.getPetId()))){
                return pet;
            }
        }
        return null;
    }

    //获取所有家庭的设备List
    public List<FamilyDeviceInfor> getAllFamilyDeviceInfor(Context context){
        List<FamilyDeviceInfor> familyDeviceInfors = new ArrayList<>();
        // Flattens every family's device list in stored order; an entry listed in two families
        // appears twice.
        for (FamilyInfor familyInfor : getFamilyList(context)){
            for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()){
                familyDeviceInfors.add(familyDeviceInfor);
            }
        }
        return familyDeviceInfors;
    }

    //获取设备的ownerId
    public long getOwnerIdByIdAndType(Context context,long deviceId, int deviceType) {
        // Starts at 0, which is returned when no family lists the device. The break leaves only
        // the inner loop, so when several families hold the same id and type, the last one's owner
        // is returned.
        long ownerId = 0 ;List<FamilyInfor> familyList = getFamilyList(context);
        for (FamilyInfor familyInfor : familyList){
            if (familyInfor.getDeviceList() != null){
                for (int i = 0 ; i <familyInfor.getDeviceList().size() ; i++){
                    FamilyDeviceInfor familyDeviceInfor = familyInfor.getDeviceList().get(i);
                    if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == deviceType) {
                        ownerId = familyInfor.getOwner();
                        break;
                    }
                }
            }
        }
        return ownerId;
    }

    //判断宠物是否是猫
    public boolean hasCat(Pet pet){
        // True only for type id 2; a null pet or a null type gives false.
        if (pet == null || pet.getType() == null){
            return false;
        }
        if (pet.getType().getId() == 2){
            return true;
        }
        return false;
    }

    //判断宠物是否是猫或狗
    public boolean hasPet(Pet pet){
        if (pet == null || pet.getType() == null){
            return false;
        }
        // Accepts type ids 2 and 1; a null pet or a null type gives false.
        int typeId = pet.getType().getId();
        if (typeId == 2 || typeId == 1){
            return true;
        }
        return false;
    }

    //判断当前家庭是否上传过猫的图像
    public boolean getCurrentFamilyIsUploadCatPhoto(Context context){
        // Reads the selected family first, which may update the stored selection. Only the pets
        // that PetUtils.getCatPetsByFamily picks from the user's getDogs(true) list are checked.
        long groupId = getCurrentFamilyId(context);
        User user = UserInforUtils.getUser();
        if (user == null){
            return false;
        }
        List<Pet> filterPet = PetUtils.getCatPetsByFamily(UserInforUtils.getUser().getDogs(true),groupId);
        if (filterPet.size() == 0){
            return false;
        }
        boolean flag = false;
        for (Pet pet : filterPet){
            // Only the first face entry is checked, and its cut, discern and origin strings must
            // all be non-empty. One such pet is enough to return true.
            if (pet.getBodyInfo() != null && pet.getBodyInfo().getFaceInfo() != null && pet.getBodyInfo().getFaceInfo().size() >0 && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceCut())  && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceDiscern())  && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceOrigin())){
                flag = true;
                break;
            }
        }
        return flag;
    }

    //判断当前家庭是否上传过猫狗的图像
    public boolean getCurrentFamilyIsUploadCatAndDogPhoto(Context context){
        long groupId = getCurrentFamilyId(context);
        User user = UserInforUtils.getUser();
        if (user == null){
            return false;
        }
        // Same photo test as the method above, but the pets come from PetUtils.getPetsByFamily.
        List<Pet> filterPet = PetUtils.getPetsByFamily(UserInforUtils.getUser().getDogs(true),groupId);
        if (filterPet.size() == 0){
            return false;
        }
        boolean flag = false;
        for (Pet pet : filterPet){
            if (pet.getBodyInfo() != null && pet.getBodyInfo().getFaceInfo() != null && pet.getBodyInfo().getFaceInfo().size() >0 && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceCut())  && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceDiscern())  && !TextUtils.isEmpty(pet.getBodyInfo().getFaceInfo().get(0).getFaceOrigin())){
                flag = true;
                break;
            }
        }
        return flag;
    }

    //保存首页主题背景
    public void saveFamilyWallPager(Context context , List<String> pics){
        // A null or empty list returns without writing, so this cannot clear a stored list.
        if (pics == null || pics.size() == 0){
            return;
        }
        String json = new Gson().toJson(pics);
        CommonUtils.addSysMap(context,"FAMILY_WALL_PAGER",json);
    }

    //获取首页主题背景
    public List<String> getFamilyWallPager(Context context){
        String picString = CommonUtils.getSysMap(context,"FAMILY_WALL_PAGER");
        List<String> familyWallPagers = new ArrayList<>();
        // An empty or missing stored string gives an empty list without calling Gson.
        if (!TextUtils.isEmpty(picString)){
            familyWallPagers = new Gson().fromJson(picString,new TypeToken<List<String>>() {
                }.getType());
        }
        return familyWallPagers;
    }

    //保存首页主题背景
    public void saveAllFamilyWallPager(Context context , List<WallPagerInfo.WallPager> pics){
        // Stores the full list for all families. As with saveFamilyWallPager, an empty list leaves
        // the old value in place.
        if (pics == null || pics.size() == 0){
            return;
        }
        String json = new Gson().toJson(pics);
        CommonUtils.addSysMap(context,"FAMILY_All_WALL_PAGER",json);
    }

    //获取首页主题背景
    public List<WallPagerInfo.WallPager> getAllFamilyWallPager(Context context){
        String picString = CommonUtils.getSysMap(context,"FAMILY_All_WALL_PAGER");
        List<WallPagerInfo.WallPager> familyAllWallPagers = new ArrayList<>();
        if (!TextUtils.isEmpty(picString)){
            // Gson needs the TypeToken to rebuild WallPager objects; without it, the elements
            // would come back as maps.
            familyAllWallPagers = new Gson().fromJson(picString,new TypeToken<List<WallPagerInfo.WallPager>>() {
            }.getType());
        }
        return familyAllWallPagers;
    }

    //获取指定familyid的首页主题背景
    public String getCurrentFamilyPic(Context context,long familyId){
        // Ids below 1 are never looked up and give "". Family ids are matched as strings, so 12
        // matches a WallPager whose familyId is "12"; a family with no entry also gives "".
        if (familyId < 1){
            return "";
        }
        List<WallPagerInfo.WallPager> wallPagers = getAllFamilyWallPager(context);
        for (WallPagerInfo.WallPager w :wallPagers){
            if (w.getFamilyId().equals(String.valueOf(familyId))){
                return w.getPic();
            }
        }
        return "";
    }

    //获取指定familyid的首页主题模式
    public int getCurrentFamilyTheme(Context context,long familyId){
        // Same lookup as getCurrentFamilyPic; 0 is returned both for ids below 1 and for families
        // with no stored entry.
        if (familyId < 1){
            return 0;
        }
        List<WallPagerInfo.WallPager> wallPagers = getAllFamilyWallPager(context);
        for (WallPagerInfo.WallPager w :wallPagers){
            if (w.getFamilyId().equals(String.valueOf(familyId))){
                return w.getMode();
            }
        }
        return 0;
    }

    //更新指定familyid的首页主题背景
    public void updateCurrentFamilyPic(Context context,long familyId ,String pic){
        if (familyId < 1){
            return;
        }
        List<WallPagerInfo.WallPager> wallPagers = getAllFamilyWallPager(context);
        // Only an existing entry is changed, so nothing is written for a family with no entry. The
        // whole list is saved back after the change, and the loop then stops at the first match.
        for (WallPagerInfo.WallPager w :wallPagers){
            if (w.getFamilyId().equals(String.valueOf(familyId))){
                w.setPic(pic);
                saveAllFamilyWallPager(context,wallPagers);
                break;
            }
        }
    }

    //更新指定familyid的首页主题背景模式
    public void updateCurrentFamilyMode(Context context,long familyId ,int mode){
        // Same rules as updateCurrentFamilyPic, but this changes the mode instead of the picture.
        if (familyId < 1){
            return;
        }
        List<WallPagerInfo.WallPager> wallPagers = getAllFamilyWallPager(context);
        for (WallPagerInfo.WallPager w :wallPagers){
            if (w.getFamilyId().equals(String.valueOf(familyId))){
                w.setMode(mode);
                saveAllFamilyWallPager(context,wallPagers);
                break;
            }
        }
    }



    //判断设备是否属于自己，且自己的家庭中没有类型21或27的设备
    public boolean isMine(Context context ,long deviceId,int type){
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (int i = 0 ; i< familyInfors.size(); i++){
            FamilyInfor familyInfor = familyInfors.get(i);
            List<FamilyDeviceInfor> familyDeviceInfors = familyInfor.getDeviceList();
            for (int j = 0 ; j< familyDeviceInfors.size() ; j++){
                FamilyDeviceInfor familyDeviceInfor = familyDeviceInfors.get(j);
                // The device must be listed by id and type in a family the logged-in user owns.
                // The user and a non-empty user id are checked before the owner comparison.
                if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == type && UserInforUtils.getUser() != null && !TextUtils.isEmpty(UserInforUtils.getUser().getId()) && UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()))){
                    // Even then, the answer is false if any family of the same owner, including
                    // other families, holds a device of type 21 or 27.
                    if (!hasT5OrT6(familyInfors,familyInfor.getOwner())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //判断ownerId的家庭中是否有类型为21或27的设备
    public final boolean hasT5OrT6(List<FamilyInfor> familyInfors , long ownerId){
        // Looks at every family with this owner, not just one; any device of type 21 or 27 among
        // them gives true.
        for (int i = 0 ; i< familyInfors.size(); i++){
            FamilyInfor familyInfor = familyInfors.get(i);
            if (familyInfor.getOwner() == ownerId){
                List<FamilyDeviceInfor> familyDeviceInfors = familyInfor.getDeviceList();
                for (int j = 0 ; j< familyDeviceInfors.size() ; j++){
                    FamilyDeviceInfor familyDeviceInfor = familyDeviceInfors.get(j);
                    if (familyDeviceInfor.getType() == 21 || familyDeviceInfor.getType() == 27){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasOneCat(Context context ,long deviceId, int type){
        // Reads the user from the current login result. No login, no user, or a device found in no
        // family (id 0) gives false.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult == null){
            return false;
        }
        User user =  loginResult.getUser();
        if (user == null){
            return false;
        }
        long familyId = getDeviceFamilyId(context,deviceId,type);
        if (familyId == 0 ){
            return false;
        }
        List<Pet> pets = user.getDogs(true);
        if (pets != null &&  pets.size() >= 1){
            for (Pet pet : pets){
                // Needs a pet in the device's family with type id 2 and a blocke other than 1.
                // getPetListByFamilyIdExceptBlocket keeps only 0, but here values such as 2 pass.
                if (pet.getType() != null && pet.getFamilyId() == familyId && pet.getType().getId() == 2 && pet.getBlocke() != 1){
                    return true;
                }
            }
        }
        return false;
    }


    public boolean hasOnePet(Context context ,long deviceId, int type){
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult == null){
            return false;
        }
        User user =  loginResult.getUser();
        if (user == null){
            return false;
        }
        long familyId = getDeviceFamilyId(context,deviceId,type);
        if (familyId == 0 ){
            return false;
        }
        List<Pet> pets = user.getDogs(true);
        if (pets != null &&  pets.size() >= 1){
            for (Pet pet : pets){
                // Same rule as hasOneCat, widened to type ids 1 and 2.
                if (pet.getType() != null && pet.getFamilyId() == familyId && (pet.getType().getId() == 2 || pet.getType().getId() == 1) && pet.getBlocke() != 1){
                    return true;
                }
            }
        }
        return false;
    }

    public final long getDeviceFamilyId(Context context ,long deviceId, int type){
        // Returns the group id of the first family holding this device id and type, or 0 when none
        // does; hasOneCat and hasOnePet treat 0 as not found.
        List<FamilyInfor> familyInfors = getFamilyList(context);
        for (int i = 0 ; i< familyInfors.size(); i++){
            FamilyInfor familyInfor = familyInfors.get(i);
            List<FamilyDeviceInfor> familyDeviceInfors = familyInfor.getDeviceList();
            for (int j = 0 ; j< familyDeviceInfors.size() ; j++){
                FamilyDeviceInfor familyDeviceInfor = familyDeviceInfors.get(j);
                if (familyDeviceInfor.getDeviceId() == deviceId && familyDeviceInfor.getType() == type){
                    return familyInfor.getGroupId();
                }
            }
        }
        return 0;
    }


    //退出登陆
    public void accountLogout(Context context){
        // Resets the selected family to 0, then overwrites the stored family list with the
        // serialization of null; the in-memory user is not touched here.
        saveCurrentFamilyId(context,0);
        saveFamilyList(context,null);
    }
}
