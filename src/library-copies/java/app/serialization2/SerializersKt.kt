/*
 * Extension functions give each receiver type a serializer of type Y4.b_2 by reading a member of a
 * c5 type. ListSerializer and MapSerializer build new c5.d_2 and c5.G_2 objects around the given
 * serializers, each with a fixed trailing int. nullableSerializer returns the receiver when
 * descriptor.c() is true and wraps it in c5.Z_2 otherwise.
 */
package app.serialization2

public fun kotlin.jvm.internal.e_2.serializer(): Y4.b_2 = c5.p_2.a

public fun kotlin.jvm.internal.b_2.serializer(): Y4.b_2 = c5.j_2.a

public fun kotlin.jvm.internal.J_2.serializer(): Y4.b_2 = c5.p0_2.a

public fun kotlin.jvm.internal.o_2.serializer(): Y4.b_2 = c5.L_2.a

public fun kotlin.jvm.internal.s_2.serializer(): Y4.b_2 = c5.Q_2.a

public fun kotlin.jvm.internal.k_2.serializer(): Y4.b_2 = c5.D.a

public fun kotlin.jvm.internal.j_2.serializer(): Y4.b_2 = c5.v_2.a

public fun kotlin.jvm.internal.a_2.serializer(): Y4.b_2 = c5.g_2.a

public fun p4.D.serializer(): Y4.b_2 = c5.F0_2.b

public fun kotlin.jvm.internal.K_2.serializer(): Y4.b_2 = c5.q0.a

public fun p4.t_2.serializer(): Y4.b_2 = c5.y0_2.a

public fun p4.w_2.serializer(): Y4.b_2 = c5.B0_2.a

public fun p4.q_2.serializer(): Y4.b_2 = c5.v0_2.a

public fun p4.A_2.serializer(): Y4.b_2 = c5.E0_2.a

public fun N4.a_2.serializer(): Y4.b_2 = c5.w_2.a_3

public fun ListSerializer(elementSerializer: Y4.b_2): c5.d_2 = c5.d_2(elementSerializer, 0)

public fun MapSerializer(keySerializer: Y4.b_2, valueSerializer: Y4.b_2): c5.G_2 = c5.G_2(keySerializer, valueSerializer, 1)

public fun Y4.b_2.nullableSerializer(): Y4.b_2 = if (!descriptor.c()) c5.Z_2(this) else this
