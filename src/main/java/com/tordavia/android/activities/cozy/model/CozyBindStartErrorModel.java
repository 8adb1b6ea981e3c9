/*
 * Model for the bind-start error screen. It holds only the repository manager given to BaseModel
 * and defines no requests of its own.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;

import javax.inject.Inject;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyBindStartErrorModel extends BaseModel implements CozyBindStartErrorContract.Model {
	
	/**
	 * Dagger builds this model through this constructor, with the repository manager as its only
	 * dependency.
	 */
	@Inject
	public CozyBindStartErrorModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
}
