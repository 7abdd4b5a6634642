/*
 * Factory for SessionRepositoryImpl: each get() takes a SessionRepository from the wrapped
 * provider and returns a new SessionRepositoryImpl around it; static create and wrap need no
 * instance.
 */
package app.di.session;

import ak.a_2;
import hj.d_2;

public final class SessionProvider implements d_2<SessionRepositoryImpl> {
    private final a_2<SessionRepository> provider;
    
    public SessionProvider(a_2<SessionRepository> provider) {
        this.provider = provider;
    }
    
    @Override
    public SessionRepositoryImpl get() {
        return wrap(provider.get());
    }
    
    public static SessionProvider create(a_2<SessionRepository> provider) {
        return new SessionProvider(provider);
    }
    
    public static SessionRepositoryImpl wrap(SessionRepository sessionRepository) {
        return new SessionRepositoryImpl(sessionRepository);
    }
    
    
}
