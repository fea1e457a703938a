package com.a.a;

public interface b {
    // Animation ended.
    void b(a aVar);

    // Animation cancelled.
    void c(a aVar);
}
