// Part of the stand-in for androidx.appsearch:appsearch (not served here): finds the generated
// $$__AppSearch__<SimpleName> factory that sits beside a @Document class.
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;

final class DocumentClassFactories {
    private DocumentClassFactories() {}

    @SuppressWarnings("unchecked")
    static <T> DocumentClassFactory<T> of(Class<T> documentClass) throws AppSearchException {
        String name = documentClass.getName();
        String factoryName = name.substring(0, name.length() - documentClass.getSimpleName().length())
                + "$$__AppSearch__" + documentClass.getSimpleName();
        try {
            return (DocumentClassFactory<T>) Class.forName(factoryName, true, documentClass.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AppSearchException("No generated factory " + factoryName, e);
        }
    }
}
