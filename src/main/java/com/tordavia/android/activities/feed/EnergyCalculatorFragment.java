/*
 * A fragment that collects a pet's type, breed and size, gender with sterilisation state, birth
 * date and weight, either by picking an existing pet or by entering each value, and asks the
 * presenter for a daily energy figure. Row clicks either open another activity, whose result comes
 * back as request code 1 or 2, or open one of three popup windows. Each window's confirm callback
 * stores the value, redraws its row and opens the next missing window, in the order gender, age,
 * weight. Every change ends in checkBtnState, which calls the presenter, and the presenter answers
 * through refreshEnergy. After the "next" click fires OnConfirmCallback, the host reads the
 * results through the public getters.
 */
package com.tordavia.android.activities.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.FamilySelectPetActivity;
import com.tordavia.android.activities.feed.component.DaggerEnergyCalculatorComponent;
import com.tordavia.android.activities.feed.contract.EnergyCalculatorContract;
import com.tordavia.android.activities.feed.module.EnergyCalculatorModule;
import com.tordavia.android.activities.feed.presenter.EnergyCalculatorPresenter;
import com.tordavia.android.activities.feed.widget.PetAgeWindow;
import com.tordavia.android.activities.feed.widget.PetGenderWindow;
import com.tordavia.android.activities.feed.widget.PetWeightWindow;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.model.PrivateFood;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;

public class EnergyCalculatorFragment extends BaseFragment<EnergyCalculatorPresenter> implements EnergyCalculatorContract.View, PetGenderWindow.OnConfirmClickListener,
        PetAgeWindow.OnAgeConfirmClickListener, PetWeightWindow.OnWeightConfirmClickListener, View.OnClickListener {
    private TextView tvEnergyRequirements, tvSelectExistingPet, dogName, dogKind, dogGender, dogAge, dogWeight, tvSetNext;
    private LinearLayout dogNameView, dogKindView, dogGenderView, dogAgeView, dogWeightView;
    private Activity activity;
    private PetGenderWindow petGenderWindow;
    private PetAgeWindow petAgeWindow;
    private PetWeightWindow petWeightWindow;
    private View dogKindLine;
    /**
     * The pet picked from the existing-pet list. It stays null until a request-code-1 result
     * arrives, and checkBtnState compares the current values against it.
     */
    private Pet pet = null;
    /**
     * -1 means no category yet. Otherwise it holds the category id that checkBtnState compares
     * with the picked pet's.
     */
    private int categoryId = -1;
    private PetCategory petCategory;
    private PetSize petSize;
    /**
     * -1 means no type chosen. setType shows 1 as dog and any other value as cat.
     */
    private int petType = -1;
    /**
     * -1 means unset. setGender treats 1 as male and every other value as female.
     */
    private int gender = -1;
    /**
     * A value of 2 is shown as sterile by setGender and is used to pick the sterile option in the
     * gender window.
     */
    private int maleState, femaleState;
    /**
     * Both stay null until entered or copied from a pet, and the "next" check needs both. weight
     * is treated as kilograms, and setWeight converts it for display only.
     */
    private String birth, weight;
    /**
     * Id of the chosen PetSize, or null when there is none. checkBtnState compares it null-aware
     * with the pet's size id.
     */
    private Integer size;
    private String categoryName;

    /**
     * Last value passed to refreshEnergy, and 0 before the first calculation.
     */
    private float requiredEnergy;
    /**
     * Set only by checkBtnState. It stays false while no pet is picked.
     */
    private boolean dataChanged;
    private OnConfirmCallback onConfirmCallback;

    /**
     * The no-arg constructor leaves onConfirmCallback null, so an instance built with it can finish
     * the "next" step only through a host activity that implements OnConfirmCallback.
     */
    public EnergyCalculatorFragment(OnConfirmCallback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }
    public EnergyCalculatorFragment() {
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Builds the component with this fragment as the contract view through the module, then
     * injects mPresenter.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerEnergyCalculatorComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .energyCalculatorModule(new EnergyCalculatorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_energy_calcultor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Hides the existing-pet link when the logged-in user has no dogs. INVISIBLE keeps its
        // space in the layout. With no login result the link stays visible.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            List<Pet> dogList = loginResult.getUser().getDogs();
            if (dogList == null || dogList.size() == 0) {
                tvSelectExistingPet.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews(View view) {
        tvEnergyRequirements = view.findViewById(R.id.tv_energy_requirements);
        tvSelectExistingPet = view.findViewById(R.id.tv_select_existing_pet);
        dogName = view.findViewById(R.id.dog_name);
        dogNameView = view.findViewById(R.id.dog_name_view);
        dogKind = view.findViewById(R.id.dog_kind);
        dogKindView = view.findViewById(R.id.dog_kind_view);
        dogKindLine = view.findViewById(R.id.dog_kind_line);
        dogGender = view.findViewById(R.id.dog_gender);
        dogGenderView = view.findViewById(R.id.dog_gender_view);
        dogAge = view.findViewById(R.id.dog_age);
        dogAgeView = view.findViewById(R.id.dog_age_view);
        dogWeight = view.findViewById(R.id.dog_weight);
        dogWeightView = view.findViewById(R.id.dog_weight_view);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        tvSelectExistingPet.setOnClickListener(this);
        dogNameView.setOnClickListener(this);
        dogKindView.setOnClickListener(this);
        dogGenderView.setOnClickListener(this);
        dogAgeView.setOnClickListener(this);
        dogWeightView.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Both pet screens are started from the host activity with request codes 1 and 2, so their
        // results reach onActivityResult here only if that activity passes them on.
        int viewId = v.getId();
        if (viewId == R.id.tv_select_existing_pet) {
            // Passes the picked pet only while the entered values still match it. Otherwise it
            // passes null.
            if (!dataChanged && pet != null) {
                activity.startActivityForResult(FamilySelectPetActivity.newIntent(activity, false, pet), 1);
            } else {
                activity.startActivityForResult(FamilySelectPetActivity.newIntent(activity, false, null), 1);
            }
        } else if (viewId == R.id.dog_name_view || viewId == R.id.dog_kind_view) {
            // The name row and the kind row open the same edit screen. When no type is chosen yet,
            // EXTRA_TYPE falls back to 2.
            Intent modifyPetIntent = new Intent(activity, PetCreateActivity.class);
            modifyPetIntent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 2);
            if (petType == -1) {
                modifyPetIntent.putExtra("com.tordavia.android.EXTRA_TYPE", 2);

            } else {
                modifyPetIntent.putExtra("com.tordavia.android.EXTRA_TYPE", petType);
            }
            modifyPetIntent.putExtra("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN", true);
            activity.startActivityForResult(modifyPetIntent, 2);
        } else if (viewId == R.id.dog_gender_view) {
            showPetGenderWindow();
        } else if (viewId == R.id.dog_age_view) {
            showPetAgeWindow();
        } else if (viewId == R.id.dog_weight_view) {
            showPetWeightWindow();
        } else if (viewId == R.id.tv_set_next) {
            // The category is not required here. Only type, gender, birth and weight are checked,
            // which is the same test checkBtnState uses to style the button.
            if (petType == -1 || gender == -1 || birth == null || weight == null) {
                TordaviaToast.showToast(getContext(), getString(R.string.Please_enter_pet_info), Toast.LENGTH_SHORT, Toast.LENGTH_SHORT);
                return;
            }
            // A callback passed to the constructor wins. The host activity is used only when that
            // callback is null and the activity implements the interface.
            OnConfirmCallback callback = onConfirmCallback;
            if (callback == null && activity instanceof OnConfirmCallback) {
                callback = (OnConfirmCallback) activity;
            }
            if (callback != null) {
                callback.confirm();
            }
        }
    }


    @Override
    public void refreshEnergy(float requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
        // %.0f rounds to a whole number, so 345.6 becomes "346" followed by the unit string. The
        // formatting follows the default locale.
        String kcal = String.format("%.0f", requiredEnergy) + getResources().getString(R.string.Unit_kilocalorie);
        String text = getString(R.string.About) + kcal;
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(32, true);
        // The 32dp span covers the first occurrence of the number with its unit. If About were
        // "About " and the unit "kcal", "About 346kcal" would get the span over indexes 6 to 13.
        spannableString.setSpan(sizeSpan, text.indexOf(kcal), text.indexOf(kcal) + kcal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
        // The prefix is made smaller at 18dp, so the energy figure stands out.
        spannableString.setSpan(sizeSpan2, text.indexOf(getString(R.string.About)), text.indexOf(getString(R.string.About)) + getString(R.string.About).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEnergyRequirements.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { //选择已有宠物
                // Copies every value from the picked pet. The sterilisation states are stored as
                // strings and parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. Because the copied values now match the pet, the
                // checkBtnState call below leaves dataChanged false.
                pet = (Pet) data.getSerializableExtra("pet");
                categoryId = pet.getCategory().getId();
                categoryName = pet.getCategory().getName();
                petType = pet.getType().getId();
                gender = pet.getGender();
                maleState = Integer.parseInt(pet.getMaleState());
                femaleState = Integer.parseInt(pet.getFemaleState());
                birth = pet.getBirth();
                weight = pet.getWeight();
                size = pet.getSize() != null ? pet.getSize().getId(): null;
                setType(pet.getType().getId(), pet.getCategory().getName(), pet.getSize());
                setGender(pet.getGender(), Integer.parseInt(pet.getMaleState()), Integer.parseInt(pet.getFemaleState()));
                setAge(pet.getBirth());
                setWeight(pet.getWeight());
                checkBtnState();
            } else if (requestCode == 2) { //修改宠物
                // The edit screen sends back only type, category and size. Gender, birth and
                // weight keep their current values.
                Bundle bundle = data.getExtras();
                petCategory = (PetCategory) bundle.getSerializable("com.tordavia.android.EXTRA_CATEGORY");
                categoryId = petCategory.getId();
                categoryName = petCategory.getName();
                petSize = (PetSize) bundle.getSerializable("com.tordavia.android.EXTRA_PETSIZE");
                // When the extra is missing, type falls back to 2, the same default used when the
                // screen was opened.
                petType = bundle.getInt("com.tordavia.android.EXTRA_TYPE", 2);
                size = petSize != null ? petSize.getId() : null;
                setType(petType, petCategory.getName(), petSize);
                // Starts the gender, age, weight prompt chain only when gender is still unset.
                if (gender == -1) {
                    showPetGenderWindow();
                }
                checkBtnState();
            }
        }
    }

    private void setType(int type, String name, PetSize petSize) {
        dogName.setTextColor(getResources().getColor(R.color.light_black));
        dogName.setText(getString(type == 1 ? R.string.Pet_species_dog : R.string.Pet_species_cat));
        dogKind.setTextColor(getResources().getColor(R.color.light_black));
        // With name "Poodle" and size "Small" this gives "Poodle (Small)". With no size, or a size
        // with an empty name, it gives just the name.
        String kind = name + ((petSize != null && !TextUtils.isEmpty(petSize.getName())) ? " (" + petSize.getName() + ")" : "");
        // Shows the kind row and its divider, which may have been hidden until a type was set.
        dogKindView.setVisibility(View.VISIBLE);
        dogKindLine.setVisibility(View.VISIBLE);
        dogKind.setText(kind);
    }

    private void setGender(int gender, int maleState, int femaleState) {
        dogGender.setTextColor(getResources().getColor(R.color.light_black));
        // The sterile label replaces the plain gender label when the matching state is 2.
        if (gender == 1) {
            dogGender.setText(getString(R.string.Pet_gender_GG));
            if (maleState == 2) {
                dogGender.setText(getString(R.string.Pet_sterile_GG));
            }
        } else {
            dogGender.setText(getString(R.string.Pet_gender_MM));
            if (femaleState == 2) {
                dogGender.setText(getString(R.string.Pet_sterile_MM));
            }
        }
    }

    private void setAge(String birth) {
        dogAge.setTextColor(getResources().getColor(R.color.light_black));
        String age = CommonUtils.getSimplifyAgeByBirthday(activity, birth);
        dogAge.setText(age);
    }

    private void setWeight(String weight) {
        dogWeight.setTextColor(getResources().getColor(R.color.light_black));
        // Unit 1 shows pounds converted from the stored kilograms. A null weight shows a
        // placeholder of 10 in either unit, with no conversion. Double.valueOf throws on a
        // non-numeric weight string.
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            if (weight != null) {
                double kg = Double.valueOf(weight);
                double lb = CommonUtil.KgToLb(kg);
                dogWeight.setText(CommonUtil.doubleToDouble(lb) + " " + getString(R.string.Unit_lb));
            } else {
                dogWeight.setText("10 " + getString(R.string.Unit_lb));
            }
        } else if (weight != null) {
            dogWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(weight)) + " " + getString(R.string.Unit_kg));
        } else {
            dogWeight.setText("10 " + getString(R.string.Unit_kg));
        }
    }

    private void showPetGenderWindow() {
        // Prevents a second window from stacking while one is already showing. The age and weight
        // methods use the same guard.
        if (petGenderWindow != null && petGenderWindow.isShowing()) {
            return;
        }
        int id;
        // Maps the stored state to a window option: male 0, sterile male 2, female 1, sterile
        // female 3. An unset gender starts on 1.
        if (gender != -1) {
            if (gender == 1) {
                id = maleState == 2 ? 2 : 0;
            } else {
                id = femaleState == 2 ? 3 : 1;
            }
        } else {
            id = 1;
        }
        petGenderWindow = new PetGenderWindow(activity, true, id, this);
        petGenderWindow.show(activity.getWindow().getDecorView());
    }

    @Override
    public void onClick(int id, int maleState, int femaleState) {
        this.gender = id;
        this.maleState = maleState;
        this.femaleState = femaleState;
        setGender(id, maleState, femaleState);
        petGenderWindow.dismiss();
        // Opens the age window next only when no birth date has been entered.
        if (birth == null) {
            showPetAgeWindow();
        }
        checkBtnState();
    }

    private void showPetAgeWindow() {
        if (petAgeWindow != null && petAgeWindow.isShowing()) {
            return;
        }
        // Passes the current birth, which is null when no birth date has been entered.
        petAgeWindow = new PetAgeWindow(activity, true, birth, this);
        petAgeWindow.show(activity.getWindow().getDecorView());
    }

    @Override
    public void onAgeConfirm(String birth) {
        this.birth = birth;
        setAge(birth);
        petAgeWindow.dismiss();
        // Continues the chain to the weight window only when no weight is set yet.
        if (weight == null) {
            showPetWeightWindow();
        }
        checkBtnState();
    }

    private void showPetWeightWindow() {
        if (petWeightWindow != null && petWeightWindow.isShowing()) {
            return;
        }
        petWeightWindow = new PetWeightWindow(activity, true, weight, this);
        petWeightWindow.show(activity.getWindow().getDecorView());
    }

    @Override
    public void onWeightConfirm(String weight) {
        // Last step of the prompt chain, so no further window is opened.
        this.weight = weight;
        setWeight(weight);
        petWeightWindow.dismiss();
        checkBtnState();
    }

    /**
     * This recomputes dataChanged against the picked pet using category, gender, sterilisation
     * states, birth, weight and size. Type is not compared. The link shows the pet's name only
     * while nothing differs.
     */
    private void checkBtnState() {
        if (pet != null) {
            dataChanged = false;
            if (categoryId != pet.getCategory().getId()) {
                dataChanged = true;
            }
            if (pet.getGender() != gender) {
                dataChanged = true;
            }
            if (!pet.getMaleState().equals(String.valueOf(maleState))) {
                dataChanged = true;
            }
            if (!pet.getFemaleState().equals(String.valueOf(femaleState))) {
                dataChanged = true;
            }
            if (!pet.getBirth().equals(birth)) {
                dataChanged = true;
            }
            if (!pet.getWeight().equals(weight)) {
                dataChanged = true;
            }
            // A null id on both sides counts as equal. A pet size id of 3 against a null size
            // counts as a change.
            Integer petSizeId = pet.getSize() != null ? pet.getSize().getId() : null;
            if (petSizeId == null ? size != null : !petSizeId.equals(size)) {
                dataChanged = true;
            }
            if (dataChanged) {
                tvSelectExistingPet.setText(getString(R.string.Select_existing_pet));
            } else {
                tvSelectExistingPet.setText(pet.getName());
            }

        }
        // Until all four values are set, the button gets the muted style and no calculation runs.
        if (petType == -1 || gender == -1 || birth == null || weight == null) {
            tvSetNext.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
            tvSetNext.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
        } else {
            // An unchanged picked pet is sent as a whole. Otherwise the raw values go to the
            // presenter with a null first argument. This runs again after every confirmed change.
            if (pet != null && !dataChanged) {
                mPresenter.calculateDailyEnergy(pet);
            } else {
                mPresenter.calculateDailyEnergy(null, petType, gender, categoryId, birth, weight, maleState, femaleState, size);
            }
            tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
            tvSetNext.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * True only when a pet was picked and no compared value has changed since.
     */
    public boolean isSelectPet() {
        return pet != null && !dataChanged;
    }

    public float getRequiredEnergy() {
        return requiredEnergy;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirth() { return birth; }

    /**
     * The map comes from the presenter, so its contents depend on the last calculation it ran.
     */
    public HashMap<String, String> getParams() {
        return mPresenter.getParams();
    }

    public Food getFood() {
        if (pet != null) {
            if (dataChanged) {
                return null;
            }
            if (pet.getPrivateFood() != null) {
                Food food = new Food();
                PrivateFood privateFood = pet.getPrivateFood();
                food.setIndex(getString(R.string.Pet_food_I_add));
                food.setId(privateFood.getId());
                food.setName(privateFood.getName());
                food.setPrivateFood(true);
                food.setDetail(CommonUtil.getPrivateFoodAdditionString(getContext(), privateFood));
                return food;
            } else {
                return pet.getFood();
            }
        }
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
