/*
 * Maps the drink statistics model contract to its concrete class through an abstract binding, so
 * the component needs no module instance; this module binds no view.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;
import com.tordavia.android.activities.statistics.model.DrinkStatisticsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DrinkStatisticsModule {

	@Binds//dagger2使用Bind标注方法参数和返回类型相同的抽象方法,也就是这里如果方法的返回类型是DrinkStatisticsContract.Model接口的话，入参就必须是DrinkStatisticsContract.Model接口的实现类
	public abstract DrinkStatisticsContract.Model bindDrinkStatisticsModel(DrinkStatisticsModel model);

}
