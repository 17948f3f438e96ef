/*
 * Builds one greenDAO session holding a DAO for recent workouts and one for workouts. Each DAO
 * gets its own copy of the config passed in, set to the requested identity scope. Each is then
 * registered under its entity class, so the session's generic entity calls can find it.
 */
package dao;

import androidx.room.data.db.RecentWorkoutDao;
import androidx.room.data.db.WorkoutDao;
import androidx.room.data.model.RecentWorkout;
import androidx.room.data.model.Workout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The session over workout.db: its two DAOs, registered by entity class. */
public class DaoSession extends AbstractDaoSession {
    public final RecentWorkoutDao recentWorkoutDao;
    public final WorkoutDao workoutDao;

    /** identityScope is an IdentityScopeType ordinal: 0 none, 1 session. */
    public DaoSession(Database db, int identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The int indexes IdentityScopeType.values() directly; a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        IdentityScopeType type = IdentityScopeType.values()[identityScope];
        // Cloning leaves the caller's map entries untouched; a map without either DAO class makes
        // get return null and the constructor fail.
        DaoConfig recentConfig = daoConfigMap.get(RecentWorkoutDao.class).clone();
        recentConfig.initIdentityScope(type);
        DaoConfig workoutConfig = daoConfigMap.get(WorkoutDao.class).clone();
        workoutConfig.initIdentityScope(type);
        recentWorkoutDao = new RecentWorkoutDao(recentConfig, this);
        workoutDao = new WorkoutDao(workoutConfig, this);
        registerDao(RecentWorkout.class, recentWorkoutDao);
        registerDao(Workout.class, workoutDao);
    }

    /** The recent workouts' DAO under the name the backup sync reads it by. */
    public RecentWorkoutDao getRecentDao() {
        return recentWorkoutDao;
    }
}
