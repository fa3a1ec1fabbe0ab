/*
 * Holds one DAO per entity for a database session. The constructor clones each config from the
 * master's map and gives the clone its own identity scope of the chosen type. It then builds the
 * DAOs on those clones and registers them per entity class for the session's generic methods.
 */
package com.welvitix.finance.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.finance.bean.AddExpenseDetail;
import com.welvitix.finance.bean.ExpenseDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig expenseDetailDaoConfig;
    private final DaoConfig addExpenseDetailDaoConfig;

    private final ExpenseDetailDao expenseDetailDao;
    private final AddExpenseDetailDao addExpenseDetailDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with other sessions made from
        // the same master. An unregistered DAO class would return null here and throw.
        expenseDetailDaoConfig = daoConfigMap.get(ExpenseDetailDao.class).clone();
        expenseDetailDaoConfig.initIdentityScope(type);

        addExpenseDetailDaoConfig = daoConfigMap.get(AddExpenseDetailDao.class).clone();
        addExpenseDetailDaoConfig.initIdentityScope(type);

        expenseDetailDao = new ExpenseDetailDao(expenseDetailDaoConfig, this);
        addExpenseDetailDao = new AddExpenseDetailDao(addExpenseDetailDaoConfig, this);

        registerDao(ExpenseDetail.class, expenseDetailDao);
        registerDao(AddExpenseDetail.class, addExpenseDetailDao);
    }
    
    /**
     * Empties both identity caches, so the next load reads fresh objects from the database instead
     * of returning cached ones.
     */
    public void clear() {
        expenseDetailDaoConfig.getIdentityScope().clear();
        addExpenseDetailDaoConfig.getIdentityScope().clear();
    }

    public ExpenseDetailDao getExpenseDetailDao() {
        return expenseDetailDao;
    }

    public AddExpenseDetailDao getAddExpenseDetailDao() {
        return addExpenseDetailDao;
    }

}
